/*
 * Lays out up to four contacts as evenly spaced avatars above a row of single-line name labels,
 * all sized from the screen width. setData fills the slots in list order, and setTheme recolors
 * only the labels.
 */
package app.notification.rows;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.custom.TextB;

import app.overlay.ContactAvatarView;
import app.theme3.ContactList;
import app.util2.AppSettings;
import app.model4.PersonInfo;

public final class FourItemView extends BaseItemView {


    public final ContactAvatarView[] icons = new ContactAvatarView[4];

    public final TextB[] labels = new TextB[4];

    public FourItemView(Context context) {
        super( context );
        setOrientation( LinearLayout.VERTICAL );
        setGravity( Gravity.CENTER_VERTICAL );
        int screenw = getResources().getDisplayMetrics().widthPixels;

        LinearLayout iconRow = new LinearLayout( context );
        iconRow.setOrientation( LinearLayout.HORIZONTAL );
        addView( iconRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );


        LinearLayout labelRow = new LinearLayout( context );
        labelRow.setOrientation( LinearLayout.HORIZONTAL );
        int l = (int) ( getResources().getDisplayMetrics().widthPixels * 2.08f / 100 );
        LayoutParams rowParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        rowParams.setMargins( l, screenw / 42, l, 0 );
        addView( labelRow, rowParams );

        // On a 1080 px wide screen, each avatar is 173 px square, and the label row gets 22 px
        // side margins and a 25 px gap above it.
        int b = (int) ( 16.1f * screenw / 100 );

        for ( int i = 0; i <4; i++ ) {

            ContactAvatarView avatar = new ContactAvatarView( context );
            avatar.setPhoneClickResult( new ContactAvatarView.OnPhoneClickListener() {
                @Override
                public final void onPhoneClick(String o) {
                    // Records the id that the avatar reports on a phone click, for getPhoneClick.
                    FourItemView.this.phone = o;
                }
            } );
            avatar.setTextSize( 8.0f * screenw / 100 );
            int idx =  i ;
            icons[idx] = avatar;
            TextB label = new TextB( context );
            label.setSingleLine();
            label.setEllipsize( TextUtils.TruncateAt.END );
            label.setTextSize( TypedValue.COMPLEX_UNIT_PX, 2.75f * screenw / 100 );
            label.setGravity( Gravity.CENTER_HORIZONTAL );
            int p = screenw / 50;
            label.setPadding( p, 0, p, 0 );

            labels[i] = label;

            // A weight-1 spacer before each avatar, plus one after the loop, splits the leftover
            // width into five equal gaps. Each label takes weight 1, so it gets a quarter of the
            // label row.
            iconRow.addView( new View( context ), new LinearLayout.LayoutParams( 0, 1, 1 ) );
            iconRow.addView( avatar, b, b );
            labelRow.addView( label, new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT, 1 ) );

        }

        iconRow.addView( new View( context ), new LinearLayout.LayoutParams( 0, 1, 1 ) );


        setTheme( AppSettings.isThemeLauncher( context ) );
    }

    @Override
    public void setData(ContactList contactList) {
        for ( int i = 0; i < 4; i++ ) {
            PersonInfo personInfo = null;
            // Slots past the end of the list get a null contact and show the placeholder.
            if ( i < contactList.contacts.size() ) {
                personInfo = contactList.contacts.get( i );
            }
            bindContact( icons[i], labels[i], personInfo );
        }
    }

    @Override
    public void setTheme(boolean z) {

        // -16777216 is opaque black and -1 is opaque white; the theme flag picks between them.
        int color = z ? -16777216: -1;
        for ( TextB textB : labels ) {
            textB.setTextColor( color );
        }

    }


}

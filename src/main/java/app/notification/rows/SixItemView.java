/*
 * Lays out up to six contacts as two rows of three avatars, each row followed by its row of
 * single-line labels, all sized from the screen width. The constructor loop places views into four
 * rows by index. setData fills the six slots in list order, and setTheme recolors only the labels.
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

public final class SixItemView extends BaseItemView {


    public final ContactAvatarView[] icons = new ContactAvatarView[6];

    public final TextB[] labels = new TextB[6];

    public SixItemView(Context context) {
        super( context );
        setOrientation( LinearLayout.VERTICAL );
        setGravity( Gravity.CENTER_VERTICAL );
        int width = getResources().getDisplayMetrics().widthPixels;

        // On a 1080 px wide screen, o1 is 23, o2 is 25 and o3 is 67. The label rows get o1 side
        // margins and an o2 gap above, and the second avatar row gets an o3 gap above.
        int o1 = (int) ( getResources().getDisplayMetrics().widthPixels * 2.21f / 100 );
        int o2 = width / 42;
        int o3 = width / 16;

        LinearLayout topRow = new LinearLayout( context );
        topRow.setOrientation( LinearLayout.HORIZONTAL );
        addView( topRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );

        // iconRow0 holds the labels for the three avatars in topRow.
        LinearLayout iconRow0 = new LinearLayout( context );
        iconRow0.setOrientation( LinearLayout.HORIZONTAL );
        LayoutParams rowParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        rowParams.setMargins( o1, o2, o1, 0 );
        addView( iconRow0, rowParams );

        // iconRow1 holds avatars 3 to 5, and labelRow holds their labels.
        LinearLayout iconRow1 = new LinearLayout( context );
        iconRow1.setOrientation( LinearLayout.HORIZONTAL );
        rowParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        rowParams.setMargins( 0, o3, 0, 0 );
        addView( iconRow1, rowParams );

        LinearLayout labelRow = new LinearLayout( context );
        labelRow.setOrientation( LinearLayout.HORIZONTAL );
        rowParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        rowParams.setMargins( o1, o2, o1, 0 );
        addView( labelRow, rowParams );



        // At 243 px per avatar on a 1080 px screen, each avatar row has 351 px left for its four
        // spacer gaps, about 87 px each.
        int avatarSize = (int) ( 22.5f * width / 100 );
        for ( int i = 0; i <6; i++ ) {
            ContactAvatarView avatar = new ContactAvatarView( context );
            avatar.setPhoneClickResult( new ContactAvatarView.OnPhoneClickListener() {
                @Override
                public final void onPhoneClick(String o) {
                    // Records the id reported by any of the six avatars, for getPhoneClick.
                    SixItemView.this.phone = o;
                }
            } );
            avatar.setTextSize( 10.5f * width / 100 );
            int idx = i;
            icons[idx] = avatar;
            TextB label = new TextB( context );
            label.setSingleLine();
            label.setEllipsize( TextUtils.TruncateAt.END );
            label.setTextSize( TypedValue.COMPLEX_UNIT_PX, 3.2f * width / 100 );
            label.setGravity( Gravity.CENTER_HORIZONTAL );
            int p = width / 50;
            label.setPadding( p, 0, p, 0 );

            labels[i] = label;

            // Indices 0 to 2 fill the first avatar and label rows, and 3 to 5 the second pair;
            // each avatar gets a weight-1 spacer before it.
            if ( i < 3 ) {
                topRow.addView( new View( context ), new LinearLayout.LayoutParams( 0, 1, 1 ) );
                topRow.addView( avatar, avatarSize, avatarSize );
                iconRow0.addView( label, new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT, 1 ) );

            } else {
                iconRow1.addView( new View( context ), new LinearLayout.LayoutParams( 0, 1, 1 ) );
                iconRow1.addView( avatar, avatarSize, avatarSize );
                labelRow.addView( label, new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT, 1 ) );
            }

            // The first avatar row gets its trailing spacer at index 3, after its three avatars
            // are in, and the second gets its trailing spacer at index 5. Each avatar row
            // therefore ends up with four equal gaps.
            if ( i == 3 ) {
                topRow.addView( new View( context ), new LinearLayout.LayoutParams( 0, 1, 1 ) );
            } else if ( i == 5 ) {
                iconRow1.addView( new View( context ), new LinearLayout.LayoutParams( 0, 1, 1 ) );
            }

        }

        setTheme( AppSettings.isThemeLauncher( context ) );
    }
    @Override
    public void setData(ContactList contactList) {
        for ( int i = 0; i < 6; i++ ) {
            PersonInfo personInfo = null;
            // Contacts missing from the list leave their slots showing the placeholder.
            if ( i < contactList.contacts.size() ) {
                personInfo = contactList.contacts.get( i );
            }
            bindContact( icons[i], labels[i], personInfo );
        }
    }
    @Override
    public void setTheme(boolean z) {
        // True gives opaque black labels, and false gives opaque white.
        int color = z ? -16777216 : -1;
        for ( TextB textB : labels ) {
            textB.setTextColor( color );
        }
    }
}

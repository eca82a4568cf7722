/*
 * Shows a single contact as one large centered avatar with a single-line name label below it. It
 * takes the first contact in the list, or shows a placeholder when the list is empty.
 */
package app.notification.rows;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.custom.TextB;

import app.model4.PersonInfo;
import app.overlay.ContactAvatarView;
import app.theme3.ContactList;
import app.util2.AppSettings;

public final class SingleItemView extends BaseItemView {
    public final ContactAvatarView icon;

    public final TextB label;

    public SingleItemView(Context context) {

        super( context );
        setOrientation( LinearLayout.VERTICAL );
        setGravity( Gravity.CENTER );

        int width = getResources().getDisplayMetrics().widthPixels;
        icon = new ContactAvatarView( context );
        icon.setTextSize( 10.5f * width / 100 );

        label = new TextB( context );
        label.setSingleLine();
        label.setEllipsize( TextUtils.TruncateAt.END );
        int p = width / 50;
        label.setPadding( p, 0, p, 0 );

        setTheme( AppSettings.isThemeLauncher( context ) );

        // On a 1080 px wide screen, the avatar is 243 px square and the label text about 34.6 px,
        // with a 27 px gap above the label.
        int size = (int) ( 22.5f * width / 100 );
        label.setTextSize( TypedValue.COMPLEX_UNIT_PX, 3.2f * width / 100 );
        addView( icon, size, size );

        LayoutParams params = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        params.setMargins( 0, width / 40, 0, 0 );
        addView( label, params );

        icon.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Copies the avatar's phone id into phone on every touch; returning false leaves
                // the avatar's own touch handling in place.
                SingleItemView.this.phone = SingleItemView.this.icon.getIdPhone();
                return false;
            }
        } );

    }
    @Override
    public void setData(ContactList contactList) {
        PersonInfo personInfo = null;
        if ( contactList.contacts.size() != 0 ) {
            personInfo = contactList.contacts.get( 0 );
        }
        bindContact( icon, label, personInfo );
    }
    @Override
    public void setTheme(boolean z) {

        // True gives opaque black label text, and false gives opaque white.
        if ( z )
            label.setTextColor( -16777216 );
        else
            label.setTextColor( -1 );

    }

}

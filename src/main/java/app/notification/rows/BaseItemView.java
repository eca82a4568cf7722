/*
 * Base for contact rows that show avatars with name labels. Subclasses build their views and
 * implement setData and setTheme, and bindContact fills one avatar-label pair from a PersonInfo.
 * phone holds the id from the last avatar interaction, read back through getPhoneClick.
 */
package app.notification.rows;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltadex.iscreen.R;

import app.dragicon.ItemTouchAdapter;
import app.model4.PersonInfo;
import app.overlay.ContactAvatarView;
import app.theme3.ContactList;

public abstract class BaseItemView extends LinearLayout  {

    public String phone = null;
    public ItemTouchListener itemTouchListener;

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch event, moves included, reports onIconClicked to the adapter's outer
        // dragListener; a listener that is not an ItemTouchAdapter throws a ClassCastException
        // here.
        if ( itemTouchListener != null ) {
            ( (ItemTouchAdapter) itemTouchListener ).outer.dragListener.onIconClicked( ( (ItemTouchAdapter) itemTouchListener ).outer );
        }
        return super.onTouchEvent( motionEvent );
    }

    public abstract void setData(ContactList contactList);

    public abstract void setTheme(boolean z);

    public BaseItemView(Context context) {
        super(context);
    }

    public void setItemTouchResult(ItemTouchListener itemTouchListener) {
        this.itemTouchListener = itemTouchListener;
    }

    public String getPhoneClick() {
        return this.phone;
    }

    public final void bindContact(ContactAvatarView contactAvatarView, TextView textView, PersonInfo personInfo) {
        // A missing contact shows the "?" placeholder and the unknown label and clears the
        // avatar's phone id. A contact with a null or empty name keeps its photo and id but also
        // shows unknown.
        if ( personInfo == null ) {
            contactAvatarView.bind( null, "?" );
            contactAvatarView.setIdPhone( null );
            textView.setText( R.string.unknown );
            return;
        }
        contactAvatarView.bind( personInfo.photo, personInfo.name );
        contactAvatarView.setIdPhone( personInfo.id );
        if ( personInfo.name == null || personInfo.name.isEmpty() ) {
            textView.setText( R.string.unknown );
        } else {
            textView.setText( personInfo.name );
        }
    }

    public interface ItemTouchListener {
    }
}

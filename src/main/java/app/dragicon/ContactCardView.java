/*
 * Shows a grid of contact shortcuts in the card, with a one, four or six contact row view picked
 * from the item's area. The launcher theme setting decides both the contact view's theme and
 * whether the card is light or dark. Drags and drawable requests use the card itself.
 */
package app.dragicon;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.data.GridItem;
import app.notification.rows.BaseItemView;
import app.notification.rows.FourItemView;
import app.notification.rows.SingleItemView;
import app.notification.rows.SixItemView;
import app.theme3.ContactList;
import app.util2.AppSettings;
import app.util2.AppUtils;

public final class ContactCardView extends AdPlaceholderView{
    public ContactCardView(Context context){
        super(context);
    }
    public BaseItemView contactView;


    @Override
    public final void clearState(){
        removeAdText();
    }

    @Override
    public final void updateDeleteTheme(boolean launcherTheme) {
        super.updateDeleteTheme(launcherTheme);
        // The superclass constructor calls this before setApps creates contactView and cardView,
        // so this check skips the colors then; setApps calls it again once the views exist.
        if (contactView != null){
            contactView.setTheme(launcherTheme);
            if (launcherTheme){
                cardView.setCardBackgroundColor(Color.parseColor("#f2ffffff"));
            }
            else {
                cardView.setCardBackgroundColor(Color.parseColor("#f0111111"));
            }
        }
    }

    @Override
    public void setApps(GridItem item) {
        super.setApps(item);
        ContactList contactTheme = (ContactList) item;
        // Area 4 maps to one contact, 8 to four, and every other area to six.
        if (contactTheme.area() == 4)
            contactView = new SingleItemView(getContext());
        else if (contactTheme.area() == 8)
            contactView = new FourItemView(getContext());
        else
            contactView = new SixItemView(getContext());

        contactView.setData(contactTheme);
        // Touches on the contact rows are reported through an adapter that wraps this view.
        contactView.setItemTouchResult(new ItemTouchAdapter(this));
        adContainer.addView(contactView, -1, -1);
        updateDeleteTheme(AppSettings.isThemeLauncher(getContext()));
    }

    public final void clearContact(){
        contactView.phone = null;
    }

    @Override
    public final void startDragging(){
        // The drag carries empty clip data, with the card as both the shadow source and the local
        // state.
        ClipData imgClip = ClipData.newPlainText("", "");
        View.DragShadowBuilder dsBuilder = new View.DragShadowBuilder(cardView);
        startDrag(imgClip,dsBuilder,cardView,0);
    }

    public BaseItemView getBaseViewContact() {
        return contactView;
    }

    @Override
    public Drawable getDrawableIm() {
        // The returned image is the card as currently drawn, contacts included.
        return new BitmapDrawable(getResources(), AppUtils.captureView(cardView));
    }
}

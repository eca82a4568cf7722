package app.dragicon;

import app.notification.rows.BaseItemView;

/**
 * Passes touches on a contact row to the card's drag listener, so the home screen knows which card is touched.
 */
public final class ItemTouchAdapter implements BaseItemView.ItemTouchListener {
    public final ContactCardView outer;

    public ItemTouchAdapter(ContactCardView outer) {
        this.outer = outer;
    }
}

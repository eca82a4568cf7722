package app.itemaction;

import app.data.AppItem;
import app.dialog.SelectionDialog;

/**
 * The category choice for one app of the App Library page.
 */
public final class ItemCallback implements SelectionDialog.SelectionListener {
    public final ItemActionHandler handler;
    public final AppItem item;

    public ItemCallback(ItemActionHandler handler, AppItem item) {
        this.handler = handler;
        this.item = item;
    }
}

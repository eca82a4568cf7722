/*
 * Passes item actions on to a LockScreenView. Selecting a WidgetConfig saves its widgetId as the
 * chosen theme, shows that config on the owner, then restores the owner's layout. Deleting an item
 * does nothing.
 */
package app.lockscreen2;

import app.color.ItemActionListener;
import app.model4.WidgetConfig;
import app.util2.AppSettings;

public final class LockScreenCallback implements ItemActionListener {

    public final LockScreenView owner;

    public LockScreenCallback(LockScreenView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemDeleted(WidgetConfig item) {
    }

    @Override
    public final void onItemSelected(WidgetConfig item) {
        AppSettings.setThemeChoose(owner.getContext(), item.widgetId);
        owner.showNotification(item);
        owner.restoreLayout();
    }
}

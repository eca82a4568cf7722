/*
 * Callback for the menu picker that keeps the panel which opened it.
 */
package app.screen;

import app.dialog.PickerCallback;

public final class IconPickerListener implements PickerCallback {
    public final ShortcutPanelView owner;

    public IconPickerListener(ShortcutPanelView owner) {
        this.owner = owner;
    }
}

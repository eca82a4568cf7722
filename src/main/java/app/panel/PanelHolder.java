package app.panel;

import app.dialog.MenuPickerDialog;

/**
 * Holds the menu picker whose app list ViewRemoveTask loads.
 */
public final class PanelHolder implements PanelOwner {
    public final MenuPickerDialog menuPicker;

    public PanelHolder(MenuPickerDialog menuPicker) {
        this.menuPicker = menuPicker;
    }
}

package app.overlay2;

import android.content.Context;

import app.launcher.AppItemView;
import app.radialmenu.ActionListener;

/**
 * Runs the action stored for a tap, double tap or long press of the floating button: 29 opens the
 * menu, the others run as the radial menu's tile of that type does.
 */
public final class OverlayActionHandler implements ActionListener {
    public final Context context;
    public final StatusOverlay overlay;

    public OverlayActionHandler(StatusOverlay overlay) {
        this.overlay = overlay;
        this.context = overlay.service;
    }

    public void performAction(int action) {
        if (action == 29) {
            overlay.showMenu();
        } else {
            overlay.radialMenu.selectedItem = new AppItemView(context);
            overlay.radialMenu.selectedItem.type = action;
            overlay.radialMenu.handleItemAction();
        }
    }
}

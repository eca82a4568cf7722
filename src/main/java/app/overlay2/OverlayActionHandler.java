package app.overlay2;

import android.content.Context;

import app.radialmenu.ActionListener;

/**
 * Runs the action stored for a tap, double tap or long press of the floating button: 29 opens the
 * menu, the others go to StatusOverlay.performAction.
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
            StatusOverlay.performAction(overlay.service, action);
        }
    }
}

package app.phone;

import app.search.PhoneOverlay;

/**
 * Closes the number picker of a search overlay.
 */
public final class PhoneResultListener implements PhoneListView.ShowPhoneResult {
    public final PhoneOverlay overlay;

    public PhoneResultListener(PhoneOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClosed() {
        overlay.removeView(overlay.phoneListView);
    }
}

package app.group;

/**
 * Told when the App Library's category overlay closes.
 */
public interface OverlayCallback {
    void onHide();
}

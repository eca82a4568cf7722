package app.zallero;

/**
 * Told when a tile page's back button is tapped.
 */
public interface BackResultListener {
    void onBackResult();
}

package app.widget2;

/**
 * Tap on a row's action.
 */
public interface LayoutClickListener {

    void onLayoutClick();
}

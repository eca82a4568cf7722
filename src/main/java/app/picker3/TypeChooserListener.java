package app.picker3;

/**
 * Receives the id picked in a list of actions or apps.
 */
public interface TypeChooserListener {

    void onTypeSelected(int type);
}

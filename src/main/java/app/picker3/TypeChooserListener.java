package app.picker3;

/**
 * Told which entry (action or shortcut type) the user chose.
 */
public interface TypeChooserListener {
    void onItemChosen(int id);
}

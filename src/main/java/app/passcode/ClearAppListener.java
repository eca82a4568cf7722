package app.passcode;

/**
 * Told when a group header's "clear" is tapped.
 */
public interface ClearAppListener {
    void onClearApp();
}

/*
 * Receives the name RenameDialog submits, with newlines removed and never empty.
 */
package app.dialog;

public interface RenameCallback {
    void onNameSubmitted(String name);
}

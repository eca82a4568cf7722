package app.dialog;

/**
 * Listener handed to IconDialog by the screen that opens it.
 */
public interface IconDialogListener {
}

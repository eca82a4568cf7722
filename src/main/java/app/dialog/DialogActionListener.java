package app.dialog;

/**
 * Answer of a two-button dialog.
 */
public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}

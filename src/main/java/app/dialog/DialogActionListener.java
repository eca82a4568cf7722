package app.dialog;

/**
 * Answer of a two-button dialog.
 */
public interface DialogActionListener {
    void onConfirm();

    /**
     * Several callers only act on confirm.
     */
    default void onCancel() {
    }
}

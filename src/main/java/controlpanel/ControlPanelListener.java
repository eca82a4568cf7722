package controlpanel;

/**
 * Told by the control panel when a tap asks it to close.
 */
public interface ControlPanelListener {
    void onDismiss();
}

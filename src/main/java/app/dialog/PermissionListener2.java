/*
 * Callbacks from PermissionDialog, which itself calls onOpenSettings and onConfirmed.
 */
package app.dialog;

public interface PermissionListener2 {
    void onOverlayRequested();
    void onServiceRequested();
    void onOpenSettings();
    void onCancelled();
    void onConfirmed();
}

/*
 * Called after a collapse animation ends and the view has been set GONE.
 */
package app.overlay;

public interface OnHideListener {
    void onHidden();
}

/*
 * Detaches a PanelBase's card from its parent, undoing the addView in show2.
 */
package app.theme;

public record RemoveCardRunnable(PanelBase host) implements Runnable {
    @Override
    public void run() {
        host.parent.removeView(host.card);
    }
}

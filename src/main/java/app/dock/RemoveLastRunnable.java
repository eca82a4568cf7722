/*
 * Finishes a slot removal: it clears busy, drops the last slot view and list entry, then re-lays
 * out the rest with animation.
 */
package app.dock;

public record RemoveLastRunnable(AppSlotLayout host) implements Runnable {
    @Override
    public void run() {
        host.busy = false;
        host.removeView(host.items.get(host.items.size() - 1));

        host.items.remove(host.items.size() - 1);
        host.layoutItems(true);
    }
}

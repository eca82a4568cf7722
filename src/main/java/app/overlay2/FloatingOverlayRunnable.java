package app.overlay2;

/**
 * Puts the control center's edge strip back a moment after the screen went off.
 */
public final class FloatingOverlayRunnable implements Runnable {
    public final FloatingOverlay overlay;

    public FloatingOverlayRunnable(FloatingOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.attach();
    }
}

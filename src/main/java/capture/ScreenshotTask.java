package capture;

import android.media.projection.MediaProjection;

/**
 * Takes the delayed screenshot once the capture consent is in hand.
 */
public final class ScreenshotTask implements Runnable {
    public final ScreenshotTaker taker;
    public final MediaProjection projection;

    public ScreenshotTask(ScreenshotTaker taker, MediaProjection projection) {
        this.taker = taker;
        this.projection = projection;
    }

    @Override
    public void run() {
        taker.capture(projection);
    }
}

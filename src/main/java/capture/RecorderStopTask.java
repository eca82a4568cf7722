package capture;

import android.media.MediaRecorder;

/**
 * Releases a recorder that failed to stop, off the main thread.
 */
public final class RecorderStopTask implements Runnable {
    public final MediaRecorder mediaRecorder;

    public RecorderStopTask(ScreenRecorder recorder) {
        mediaRecorder = recorder.mediaRecorder;
    }

    @Override
    public void run() {
        try {
            mediaRecorder.reset();
            mediaRecorder.release();
        } catch (Exception ignored) {
        }
    }
}

package app.widget5;

import java.io.File;

/**
 * Utility Task for Day Counter.
 * <p>
 * Deletes a replaced background image file; run on a background thread.
 * </p>
 */
public final class DayCounterFileDeleter implements Runnable {
    public final String path;

    public DayCounterFileDeleter(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        // A missing file is skipped, and the result of delete() is ignored.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}

package app.widget5;

import java.io.File;

/**
 * A background task to clean up discarded background images for countdown widgets.
 */
public final class CountdownFileDeleter implements Runnable {
    public final String path;

    public CountdownFileDeleter(String path) {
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

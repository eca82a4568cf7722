/*
 * Deletes the file at the given path when run, if it exists; the editors start it on a new thread.
 */
package app.widget5;

import java.io.File;

public final class AnalogBgFileRemover implements Runnable {
    public final String path;

    @Override
    public final void run() {
        File file = new File(this.path);
        if (file.exists()) {
            file.delete();
        }
    }

    public AnalogBgFileRemover(String path) {
        this.path = path;
    }
}

package photo.widget;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the cropped photo copies picked for the widget size that was not added.
 */
public final class PhotoCopyTask implements Runnable {
    public final ArrayList<String> paths;

    public PhotoCopyTask(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public void run() {
        for (String path : paths)
            new File(path).delete();
    }
}

package capture;

import android.net.Uri;

/**
 * Told when a screenshot or a recording is saved.
 */
public interface RecordResultListener {
    void showResult(Uri uri, boolean video);
}

package app.music;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Horizontal bar of the big music panel that also takes track times in milliseconds.
 */
public final class MusicProgressBar extends ProgressBar {

    public MusicProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void setMax(long max) {
        setMax((int) Math.min(Integer.MAX_VALUE, max));
    }

    public void setProgress(long progress) {
        setProgress((int) Math.min(Integer.MAX_VALUE, progress));
    }
}

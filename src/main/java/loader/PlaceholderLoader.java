package loader;

import android.content.Context;

/**
 * Reads the day-counter icons in the background and hands them to its callback.
 */
public final class PlaceholderLoader implements Runnable {
    public final Context context;
    public final PlaceholderLoadCallback callback;

    public PlaceholderLoader(Context context, PlaceholderLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}

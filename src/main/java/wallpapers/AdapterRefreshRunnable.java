/*
 * Refreshes a WallpaperAdapter when run; the adapter posts it to the main looper so the refresh
 * runs on the UI thread.
 */
package wallpapers;

public final class AdapterRefreshRunnable implements Runnable {

    public final WallpaperAdapter adapter;

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }

    public AdapterRefreshRunnable(WallpaperAdapter wallpaperAdapter) {
        this.adapter = wallpaperAdapter;
    }
}

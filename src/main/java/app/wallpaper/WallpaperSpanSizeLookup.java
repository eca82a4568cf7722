/*
 * Grid span lookup for the wallpaper list: positions whose adapter view type is 1 take 3 spans and
 * every other position takes 1, so in a 3-column grid a type-1 item fills a whole row.
 */
package app.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltadex.iscreen.ui.wallpaper.ActivityWallpaper;

public final class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ActivityWallpaper wallpaper;

    @Override
    public final int getSpanSize(int position) {
        return wallpaper.adapter.getItemViewType(position) == 1 ? 3 : 1;
    }

    public WallpaperSpanSizeLookup(ActivityWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}

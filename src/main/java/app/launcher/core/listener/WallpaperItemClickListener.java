/*
 * Starts FullImageActivity with the tapped grid position in the extra named "id".
 */
package app.launcher.core.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltadex.iscreen.activity.WallpaperActivity;
import com.zaltadex.iscreen.lockscreen.Activity.FullImageActivity;

/**
 * A tapped wallpaper opens its full-screen preview.
 */
public class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    public final WallpaperActivity activity;

    public WallpaperItemClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra holds the position, not the drawable id; the position is an index into
        // WallpaperAdapter's array.
        activity.startActivity(new Intent(activity, FullImageActivity.class).putExtra("id", position));
    }
}

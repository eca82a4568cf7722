package app.launcher.core.listener;

import android.view.View;

import com.zaltadex.iscreen.activity.WallpaperActivity;

/**
 * The back arrow of the wallpaper grid: same as the Back key.
 */
public class WallpaperBackClickListener implements View.OnClickListener {
    public final WallpaperActivity activity;

    public WallpaperBackClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

package app.wallpaper;

import android.app.Activity;
import android.widget.Toast;

import app.net.RequestError;
import app.net.ResponseCallbacks;

import com.zaltadex.iscreen.ui.wallpaper.ActivityWallpaper;

public final class WallpaperErrorCallback implements ResponseCallbacks.ErrorListener {

    public final ActivityWallpaper wallpaper;

    public final Activity activity;

    @Override
    public final void onError(RequestError error) {
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        ActivityWallpaper.setupGrid(wallpaper);
    }

    public WallpaperErrorCallback(ActivityWallpaper wallpaper, Activity activity) {
        this.wallpaper = wallpaper;
        this.activity = activity;
    }
}

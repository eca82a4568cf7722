/*
 * Volley error listener for the wallpaper screen: on any failed request it shows a short toast on
 * the stored activity and then calls setupGrid, so grid setup runs on failure as it does on
 * success.
 */
package app.wallpaper;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.zaltadex.iscreen.ui.wallpaper.ActivityWallpaper;

public final class WallpaperErrorCallback implements Response.ErrorListener {

    public final ActivityWallpaper wallpaper;

    public final Activity activity;

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        ActivityWallpaper.setupGrid(wallpaper);
    }

    public WallpaperErrorCallback(ActivityWallpaper wallpaper, Activity activity) {
        this.wallpaper = wallpaper;
        this.activity = activity;
    }
}

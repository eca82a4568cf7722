/*
 * Handles a tap on a wallpaper row by reading the item at the stored position and driving
 * ActivityWallpaper, the adapter's callback. A null item opens a JPEG or PNG picker with request
 * code 3; an https link is applied from the cache when already downloaded, otherwise fetched with
 * LoadWallpaperTask; any other link is applied directly. Both link paths show the progress dialog
 * first.
 */
package wallpapers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.wallpaper.ActivityWallpaper;
import com.safedk.android.utils.Logger;

import app.model.ThumbLink;
import app.util2.AppUtils;

import java.io.File;
import java.util.Objects;

public final class WallpaperClickListener implements View.OnClickListener {

    public final WallpaperAdapter owner;
    public final int position;

    @Override
    public void onClick(View view) {
        final WallpaperAdapter wallpaperAdapter = owner;
        WallpaperAdapter.ItemClickCallback listener = wallpaperAdapter.listener;
        final ThumbLink item = wallpaperAdapter.items.get(position);

        // The adapter's callback must be an ActivityWallpaper; another type fails here with
        // ClassCastException.
        ActivityWallpaper wallpaperActivity = (ActivityWallpaper) listener;
        Objects.requireNonNull(wallpaperActivity);
        if (item == null) {
            final Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{ "image/jpeg", "image/png" });
            startActivityForResultLogged(wallpaperActivity, Intent.createChooser(i, wallpaperActivity.getString(R.string.app_name)), 3);
        } else {
            String url = item.link;
            if (url.toLowerCase().contains("https:/")) {
                if (!wallpaperActivity.progressDialog.isShowing()) {
                    wallpaperActivity.progressDialog.show();
                }
                try {
                    String s1 = AppUtils.getWallpaperDir(wallpaperActivity.activity);
                    String url2 = url.substring(url.lastIndexOf("/"));
                    // The path is also stored in the activity's outputPath; a link ending /a.jpg
                    // gives the wallpaper dir plus "/a.jpg".
                    String outputPath = wallpaperActivity.outputPath = s1 + url2;
                    File file = new File(outputPath);
                    // A file already present is applied without downloading.
                    if (file.exists()) {
                        wallpaperActivity.applyWallpaper(new ThumbLink(null, wallpaperActivity.outputPath));
                        return;
                    } else {
                        wallpaperActivity.new LoadWallpaperTask().execute(new String[] { url });
                    }
                } catch (Throwable throwable) {
                    // Any failure on this path cancels a showing dialog and shows the error toast.
                    if (wallpaperActivity.progressDialog.isShowing()) {
                        wallpaperActivity.progressDialog.cancel();
                    }
                    Toast.makeText(wallpaperActivity.activity, R.string.error, 0).show();
                }
            } else {
                if (!wallpaperActivity.progressDialog.isShowing()) {
                    wallpaperActivity.progressDialog.show();
                }
                // Non-https links go to applyWallpaper unchanged.
                wallpaperActivity.applyWallpaper(item);
            }
        }
    }

    public WallpaperClickListener(WallpaperAdapter wallpaperAdapter, int n) {
        this.owner = wallpaperAdapter;
        this.position = n;
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

}

package app.shared.core.ui.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Sets a bitmap as the system (home screen) wallpaper; meant to run off the main thread.
 */
public class SetWallpaperRunnable implements Runnable {
    public final Context context;
    public final Bitmap bitmap;

    public SetWallpaperRunnable(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs on the thread WallpaperPermissionListener starts. It converts the wallpaper drawable to a
 * bitmap, blurs it with AppUtils.blurBitmap and stores the result on the workspace. It then hands
 * the result to the dock blur and to every AppGridLayout page.
 */
package app.dock2;

import android.graphics.drawable.Drawable;

import app.homewidget.AppGridLayout;
import app.homewidget.SwipePage;
import app.util2.AppUtils;

public final class WallpaperBlurRunnable implements Runnable {
    public final WallpaperPermissionListener listener;
    public final Drawable drawable;

    public WallpaperBlurRunnable(WallpaperPermissionListener wallpaperPermissionListener, Drawable drawable) {
        this.listener = wallpaperPermissionListener;
        this.drawable = drawable;
    }


    @Override
    public final void run() {
        listener.workspace.wallpaper = AppUtils.blurBitmap(AppUtils.drawableToBitmap(listener.workspace.getContext(), drawable), 0.3f, 30);

        listener.workspace.dockBlur.renderThumbnail(listener.workspace.wallpaper);
        for (SwipePage swipePage : listener.workspace.pages) {
            // Each page passes its negated translation, so a page at translationX -1080 passes
            // 1080 as the last argument.
            if (swipePage instanceof AppGridLayout) {
                ((AppGridLayout) swipePage).applyBlurBitmap(
                        listener.workspace,
                        listener.workspace.wallpaper,
                        0,
                        (int) -swipePage.getTranslationX()
                );
            }
        }
    }
}

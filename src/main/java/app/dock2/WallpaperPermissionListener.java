/*
 * Dexter callback for the wallpaper permission request. When granted, it shows the system
 * wallpaper from peekDrawable and starts a background thread that builds the blurred copy. No
 * wallpaper, or any exception, hides the wallpaper view and gives the dock blur null. When denied,
 * both show the bundled default image, and a rationale request just continues the request.
 */
package app.dock2;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.zaltadex.iscreen.R;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class WallpaperPermissionListener implements PermissionListener {

    public final WorkspaceLayout workspace;

    public WallpaperPermissionListener(WorkspaceLayout workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(workspace.getContext());
            // peekDrawable returns null when no wallpaper is available, which takes the hide
            // branch below.
            Drawable wallpaperDrawable = wallpaperManager.peekDrawable();
            if (wallpaperDrawable != null) {
                workspace.wallpaperView.setVisibility(View.VISIBLE);
                // The image is shown at once, and blurring runs on a separate thread so this
                // callback returns without waiting for it.
                workspace.wallpaperView.setImageDrawable(wallpaperDrawable);

                //SET BLUR BITMAP
                new Thread(new WallpaperBlurRunnable(this, wallpaperDrawable)).start();
            } else {
                workspace.dockBlur.renderThumbnail(null);
                workspace.wallpaperView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure ends in the same state as having no wallpaper.
            Log.e("mybgerror1", e.toString());
            workspace.dockBlur.renderThumbnail(null);
            workspace.wallpaperView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        workspace.wallpaperView.setVisibility(View.VISIBLE);
        workspace.wallpaperView.setImageResource(R.drawable.im_bg_def);
        workspace.dockBlur.setImageRes(R.drawable.im_bg_def);
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continuing without a rationale lets the permission request go on directly.
        token.continuePermissionRequest();
    }
}

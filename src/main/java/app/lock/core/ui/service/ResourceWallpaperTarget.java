/*
 * Glide load target that shows the loaded bitmap in the service's background image view, and swaps
 * in the placeholder when the load is cleared.
 */
package app.lock.core.ui.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltadex.iscreen.lockscreenos.Services.WidgetService;

/**
 * Puts the loaded lock wallpaper behind the overlay.
 */
public class ResourceWallpaperTarget extends CustomTarget<Bitmap> {
    private final WidgetService service;

    public ResourceWallpaperTarget(WidgetService service) {
        this.service = service;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        service.bgImage.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide requires that a cleared bitmap is no longer referenced, so the view lets go of it
        // here in favour of the placeholder.
        service.bgImage.setImageDrawable(placeholder);
    }
}

/*
 * Stateless static helpers for drawables and outlines, each choosing a code path by API level at
 * runtime. overlayDrawable centers one drawable over another and shrinks the top layer to fit.
 * tintDrawable and setTintColor prepare or apply tints, setOutlinePath copies a path into an
 * Outline where the level allows it, and createColorFilter builds a filter from the color for the
 * drawable's current state. No method depends on another having been called first.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {

    public static Drawable overlayDrawable(Drawable base, Drawable overlay) {
        // If either argument is null the other is returned unchanged, so two nulls give null.
        if (base == null) return overlay;
        if (overlay == null) return base;
        
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{base, overlay});
        
        int overlayWidth;
        int overlayHeight;
        
        // An intrinsic size of -1 means the overlay has none, and in that case it takes the base's
        // full size.
        if (overlay.getIntrinsicWidth() != -1 && overlay.getIntrinsicHeight() != -1) {
            if (overlay.getIntrinsicWidth() <= base.getIntrinsicWidth()
                    && overlay.getIntrinsicHeight() <= base.getIntrinsicHeight()) {
                overlayWidth = overlay.getIntrinsicWidth();
                overlayHeight = overlay.getIntrinsicHeight();
            } else {
                // Scale the overlay down to fit inside the base, keeping its aspect ratio
                float osRatio = (float) overlay.getIntrinsicWidth() / overlay.getIntrinsicHeight();
                float bgRatio = (float) base.getIntrinsicWidth() / base.getIntrinsicHeight();
                
                if (osRatio >= bgRatio) {
                    overlayWidth = base.getIntrinsicWidth();
                    overlayHeight = (int) (overlayWidth / osRatio);
                } else {
                    overlayHeight = base.getIntrinsicHeight();
                    overlayWidth = (int) (overlayHeight * osRatio);
                }
            }
        } else {
            overlayWidth = base.getIntrinsicWidth();
            overlayHeight = base.getIntrinsicHeight();
        }
        
        // Index 1 is the overlay layer. Levels before 23 center it with equal insets instead: the
        // 100x50 overlay in the example gets 0 left and right and 25 top and bottom.
        if (Build.VERSION.SDK_INT >= 23) {
            layerDrawable.setLayerSize(1, overlayWidth, overlayHeight);
            layerDrawable.setLayerGravity(1, Gravity.CENTER);
        } else {
            int paddingX = (base.getIntrinsicWidth() - overlayWidth) / 2;
            int paddingY = (base.getIntrinsicHeight() - overlayHeight) / 2;
            layerDrawable.setLayerInset(1, paddingX, paddingY, paddingX, paddingY);
        }
        return layerDrawable;
    }

    public static Drawable tintDrawable(Drawable drawable, final ColorStateList tint, 
                                         final PorterDuff.Mode mode) {
        final boolean needsMutation = Build.VERSION.SDK_INT < 23;
        if (drawable == null) {
            return null;
        } else if (tint != null) {
            // Wrapping and mutating keeps the mode change from reaching other drawables that share
            // the same constant state. Without a tint, only levels before 23 mutate the original.
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (mode != null) {
                DrawableCompat.setTintMode(drawable, mode);
            }
        } else if (needsMutation) {
            drawable.mutate();
        }
        return drawable;
    }

    public static void setOutlinePath(final Outline outline, final Path path) {
        // From API 30, setPath accepts any path. API 29 tries setConvexPath and, for a non-convex
        // path, swallows the exception and leaves the outline unchanged. Older levels check
        // isConvex first and skip the call when it is false.
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException ignored) {
            }
        } else if (path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

    public static void setTintColor(Drawable drawable, int tintColor) {
        // Color.TRANSPARENT means clear the tint, not tint the drawable transparent.
        boolean tinted = tintColor != Color.TRANSPARENT;
        // Only API 21 uses a SRC_IN color filter. Every other level goes through DrawableCompat.
        if (Build.VERSION.SDK_INT == 21) {
            if (tinted) {
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            } else {
                drawable.setColorFilter(null);
            }
        } else {
            if (tinted) {
                DrawableCompat.setTint(drawable, tintColor);
            } else {
                DrawableCompat.setTintList(drawable, null);
            }
        }
    }

    public static PorterDuffColorFilter createColorFilter(Drawable drawable, ColorStateList color, 
                                                          PorterDuff.Mode mode) {
        // Returns null unless both a color list and a mode are given.
        if (color == null || mode == null) {
            return null;
        }
        // Uses the color for the drawable's current state, and transparent when the list has no
        // match.
        final int colorForState = color.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(colorForState, mode);
    }
}

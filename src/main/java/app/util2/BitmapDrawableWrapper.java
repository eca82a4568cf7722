/*
 * Draws a Bitmap as a Drawable, sizing it from the bitmap's own dimensions. For example, a 48×48
 * bitmap reports 48 for both intrinsic and minimum width and height.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class BitmapDrawableWrapper extends Drawable {

    public final Bitmap bitmap;

    public BitmapDrawableWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws at the canvas origin with no Paint and ignores getBounds(), so the bitmap is
        // neither moved nor scaled to the drawable's bounds.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void setAlpha(int arg0) {
    }

    @Override
    public void setColorFilter(ColorFilter arg0) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent so that views blend it over their background rather than
        // treating it as opaque.
        return PixelFormat.TRANSLUCENT;
    }

}

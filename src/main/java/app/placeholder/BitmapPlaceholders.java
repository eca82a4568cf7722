/*
 * Draws fresh 512×512 ARGB bitmaps on each call. Pixels that are not painted stay transparent.
 */
package app.placeholder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Plain weather images shown while no animated weather is loaded: a sun for the default, a cloud for the alternate.
 */
public final class BitmapPlaceholders {

    public static Bitmap createDefaultPlaceholder() {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffcc00"));
        // A single disc of radius 160 is centred in the bitmap.
        new Canvas(bitmap).drawCircle(256, 256, 160, paint);
        return bitmap;
    }

    public static Bitmap createAltPlaceholder() {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#d0d8e0"));
        // Two overlapping discs and a rectangle spanning 120–420 across and 280–390 down together
        // give a cloud shape with a flat bottom.
        canvas.drawCircle(200, 280, 110, paint);
        canvas.drawCircle(320, 260, 130, paint);
        canvas.drawRect(120, 280, 420, 390, paint);
        return bitmap;
    }
}

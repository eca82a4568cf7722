/*
 * Applies a chosen icon to the page's selected app after deleting any previous custom icon file.
 * Values 1 and 2 are stored directly as a built-in icon style with no file. Any other value is
 * treated as a drawable resource id: it is drawn stretched into a square, cut to rounded corners
 * and saved as a timestamped PNG whose path is kept only if saving succeeds. The page's handler is
 * messaged in every case.
 */
package app.iconchange;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.util2.AppUtils;

import java.io.File;

public final class ResourceIconTask implements Runnable {
    public final IconChangePage page;
    public final int resId;

    public ResourceIconTask(IconChangePage page, int resId) {
        this.page = page;
        this.resId = resId;
    }

    @Override
    public final void run() {
        IconChangePage page = this.page;
        int resId = this.resId;

        // Delete existing icon file if present
        String iconPath = page.selectedIcon.iconPath;
        boolean hasValidPath = (iconPath != null && !iconPath.isEmpty());
        if (hasValidPath) {
            new File(page.selectedIcon.iconPath).delete();
            page.selectedIcon.iconPath = null;
        }

        if (resId == 2 || resId == 1) {
            // Use built-in icon style
            page.selectedIcon.iconStyle = resId;
        } else {
            page.selectedIcon.iconStyle = 0;
            String outputPath = AppUtils.getIconDir(page.getContext()) + "/icon" + System.currentTimeMillis() + ".png";
            Context context = page.getContext();

            // Calculate target size (approx. 15/50 of screen width)
            int iconSize = 15 * context.getResources().getDisplayMetrics().widthPixels / 50;
            // For a 1080-pixel-wide screen this is 324x324; the corner radius below is 42*324/180
            // = 75 after integer division.
            Bitmap resultBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            Rect dstRect = new Rect(0, 0, iconSize, iconSize);
            // A null source rect draws the whole resource, stretched to fill the square.
            canvas.drawBitmap(sourceBitmap, null, dstRect, null);

            // Mask bitmap for rounded corners
            Bitmap roundBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            Canvas roundCanvas = new Canvas(roundBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            float radius = (iconSize * 42) / 180;
            RectF rectF = new RectF(0.0f, 0.0f, iconSize, iconSize);
            roundCanvas.drawRoundRect(rectF, radius, radius, paint);

            // DST_IN keeps the drawn icon only where the mask is opaque, clearing pixels outside
            // the rounded rectangle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(roundBitmap, 0.0f, 0.0f, paint);

            if (AppUtils.saveBitmapAsPng(outputPath, resultBitmap)) {
                page.selectedIcon.iconPath = outputPath;
            }
        }

        page.handler.sendEmptyMessage(1);
    }
}

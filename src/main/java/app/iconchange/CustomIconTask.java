/*
 * Turns a user-picked image file into a rounded square icon for the page's selected app. It clears
 * the previous custom icon and draws the decoded image onto a square canvas. A mask then cuts the
 * corners, and the result is saved as a timestamped PNG whose path is kept only if saving
 * succeeds. The picked source file is deleted afterwards, and the page's handler is messaged so
 * the row and broadcast update on the main thread.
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

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

import java.io.File;

public final class CustomIconTask implements Runnable {
    public final IconChangePage page;
    public final String sourcePath;

    public CustomIconTask(IconChangePage page, String sourcePath) {
        this.page = page;
        this.sourcePath = sourcePath;
    }

    @Override
    public final void run() {
        IconChangePage page = this.page;
        String sourcePath = this.sourcePath;

        String iconPathToDelete = page.selectedIcon.iconPath;
        boolean iconPathValid = !(iconPathToDelete == null || iconPathToDelete.isEmpty());
        if (iconPathValid) {
            new File(page.selectedIcon.iconPath).delete();
            page.selectedIcon.iconPath = null;
        }

        page.selectedIcon.iconStyle = 0;

        String outputPath = AppUtils.getIconDir(page.getContext()) + "/icon" + System.currentTimeMillis() + ".png";

        Context context = page.getContext();

        // Calculate scaled size (approx. 15/50 of screen width)
        int iconSize = 15 * context.getResources().getDisplayMetrics().widthPixels / 50;
        // For a 1080-pixel-wide screen, iconSize is 15*1080/50 = 324, so the icon is 324x324 ARGB.
        Bitmap outputBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_null);
        }

        Rect srcRect = null;
        Rect dstRect = new Rect(0, 0, iconSize, iconSize);
        // A null source rect draws the whole image, stretched to the square without keeping its
        // aspect ratio.
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);

        // Mask bitmap for rounded corners
        Bitmap maskBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0.0f, 0.0f, iconSize, iconSize);

        // The integer product is divided before the float conversion: with iconSize 324,
        // 42*324/180 = 75.6 truncates to a 75.0 corner radius.
        float rx = (42 * iconSize) / 180;
        float ry = rx;
        maskCanvas.drawRoundRect(rect, rx, ry, paint);

        // DST_IN keeps the drawn icon only where the mask is opaque, so the corners outside the
        // rounded rectangle become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);

        if (AppUtils.saveBitmapAsPng(outputPath, outputBitmap)) {
            page.selectedIcon.iconPath = outputPath;
        }

        // The source file is removed whether or not saving succeeded.
        new File(sourcePath).delete();
        page.handler.sendEmptyMessage(1);
    }
}

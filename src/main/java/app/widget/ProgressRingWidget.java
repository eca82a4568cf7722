/*
 * Draws a ring gauge: an icon from the fixed iconPath, a centred number, and a 270-degree ring
 * with a notch at the top. The ring is cached in a bitmap, while the icon and text are drawn
 * straight to the canvas on each draw. refresh and setColor drop the cached ring so that onDraw
 * rebuilds it, and onDraw also rebuilds it when the view size no longer matches the bitmap. The
 * ring bitmap is drawn last, so it lies over the icon and text.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import drawing.IconDrawer;
import app.util2.AppSettings;
import app.util2.AppUtils;

public final class ProgressRingWidget extends BaseIconView {
    /**
     * Parsed once per instance and passed with arcBounds to IconDrawer.drawIcon on every draw.
     */
    public final Path iconPath = PathParser.createPathFromPathData("M8 0c0.13 0 0.26 0.05 0.35 0.15C8.45 0.24 8.5 0.37 8.5 0.5v0.51C12.63 1.24 16 4.22 16 8c0 0 0 0.5-0.5 0.5-0.15 0-0.35-0.14-0.35-0.14l-0.03-0.03c-0.17-0.15-0.36-0.28-0.56-0.4C14.1 7.66 13.55 7.51 13 7.5c-0.64 0-1.18 0.21-1.56 0.43-0.2 0.12-0.39 0.25-0.56 0.4l-0.02 0.02S10.64 8.5 10.5 8.5s-0.35-0.14-0.35-0.14l-0.03-0.03c-0.17-0.15-0.36-0.28-0.56-0.4C9.23 7.74 8.87 7.61 8.5 7.54v5.96H8h0.5v0.04 0.08c-0.03 0.39-0.13 0.76-0.3 1.1-0.18 0.36-0.44 0.66-0.77 0.88C7.06 15.85 6.6 16 6 16s-1.06-0.15-1.43-0.4c-0.33-0.22-0.6-0.52-0.77-0.88-0.18-0.37-0.28-0.77-0.3-1.18V13.5L4 13.5H3.5V13c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.35 0.15 0.1 0.09 0.15 0.22 0.15 0.35v0.5 0.05c0.02 0.25 0.09 0.5 0.2 0.73 0.1 0.19 0.23 0.36 0.42 0.5C5.32 14.9 5.6 15 6 15c0.41 0 0.69-0.1 0.88-0.23 0.2-0.13 0.33-0.3 0.42-0.5 0.12-0.23 0.19-0.5 0.2-0.76V7.54c-0.37 0.07-0.73 0.2-1.06 0.4-0.21 0.11-0.4 0.25-0.58 0.41 0 0-0.21 0.15-0.36 0.15S5.15 8.36 5.15 8.36c-0.18-0.17-0.38-0.3-0.59-0.43C4.1 7.66 3.55 7.51 3 7.5c-0.64 0-1.18 0.21-1.56 0.43-0.21 0.12-0.4 0.26-0.58 0.42 0 0-0.21 0.15-0.36 0.15C0 8.5 0 8 0 8c0-3.780 3.38-6.76 7.5-6.99V0.5c0-0.13 0.05-0.26 0.15-0.35C7.74 0.05 7.87 0 8 0Z");
    public final RectF arcBounds = new RectF();
    public Rect textBounds;
    /**
     * Holds the ring and notch only; null or a size mismatch forces a rebuild.
     */
    public Bitmap ringBitmap;

    public ProgressRingWidget(Context context) {
        super(context);
        this.size = 1;
        this.type = 8;
        this.refresh();
    }

    @Override
    public final void refresh() {
        AppSettings.getWeatherData(this.getContext());

        if (this.ringBitmap != null) {
            this.ringBitmap.recycle();
        }

        this.ringBitmap = null;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int widgetSize = this.getWidth();

        float iconPadding = (widgetSize * 2F) / 10F;
        // For 200 px the position arguments are 40, 80 and 137.
        IconDrawer.drawIcon(canvas, this.iconPath, this.paint, iconPadding, (widgetSize - iconPadding) / 2F, widgetSize * 68.5F / 100F, this.arcBounds);

        int textPadding = (int) (widgetSize * 22F / 100F);

        // set from the current width on every draw
        if (this.textBounds == null) {
            this.textBounds = new Rect();
        }
        this.textBounds.set(textPadding, (int) (widgetSize * 33F / 100F), widgetSize - textPadding, (int) (widgetSize * 59F / 100F));

        // Math.round(0) is 0, so the centred text is always "0".
        int progress = Math.round(0);
        AppUtils.drawCenteredText(canvas, this.paint, progress + "", this.textBounds);

        // the ring is drawn into a bitmap and reused until it is invalidated or the view size changes
        if (this.ringBitmap == null || this.ringBitmap.getWidth() != this.getWidth() || this.ringBitmap.getHeight() != this.getHeight()) {
            // The old bitmap is recycled before it is replaced so its pixel memory is released
            // promptly.
            if (this.ringBitmap != null) {
                this.ringBitmap.recycle();
            }
            float ringPadding = widgetSize / 10F;
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(widgetSize * 8F / 100F);
            this.ringBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas bitmapCanvas = new Canvas(this.ringBitmap);

            // The ring starts at -225 degrees and sweeps 270, ending at 45. This leaves a
            // 90-degree opening centred at 6 o'clock.
            bitmapCanvas.drawArc(ringPadding, ringPadding, getWidth() - ringPadding, getHeight() - ringPadding, -225, 270, false, this.paint);

            this.paint.setStyle(Paint.Style.FILL);

            bitmapCanvas.save();

            float offset = 0.030395508F;
            bitmapCanvas.rotate(-offset, this.getWidth() / 2F, this.getHeight() / 2F);
            // cut a gap into the ring, then draw the marker dot inside it
            this.paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.DST_OUT));
            // The gap radius is 6.5% of the width, against a dot radius of half the 8% stroke. For
            // 200 px these are 13 and 8.
            bitmapCanvas.drawCircle(this.getWidth() / 2F, ringPadding, widgetSize * 13F / (100F * 2F), this.paint);
            // Clearing the mode keeps the dot, and later draws on the shared paint, from erasing.
            this.paint.setXfermode(null);
            bitmapCanvas.drawCircle(this.getWidth() / 2F, ringPadding, this.paint.getStrokeWidth() / 2F, this.paint);
            bitmapCanvas.restore();
        }

        // Copied after the icon and text, so the ring is composited on top of them.
        canvas.drawBitmap(this.ringBitmap, 0, 0, null);
    }

    @Override
    public void setColor(int color) {
        // Recycled and dropped so that the ring is rebuilt with the new colour on the next draw.
        if (this.ringBitmap != null) {
            this.ringBitmap.recycle();
        }

        this.ringBitmap = null;

        super.setColor(color);
    }
}

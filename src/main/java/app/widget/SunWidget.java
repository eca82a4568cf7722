/*
 * Draws a sun-style gauge: an icon from the fixed iconPath, a centred number, and a 270-degree
 * ring with a notch at the top. Only the ring is cached, in iconBitmap; the icon and number are
 * drawn directly on each onDraw. refresh and setColor recycle and drop the cache, and onDraw also
 * rebuilds it when the bitmap size differs from the view. Every rebuild leaves the shared paint in
 * FILL style, with the 8% stroke width still set and no transfer mode.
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

public final class SunWidget extends BaseIconView {
    /**
     * Parsed once per instance and passed with iconBounds to IconDrawer.drawIcon on every draw.
     */
    public final Path iconPath = PathParser.createPathFromPathData("M8 12c1.06 0 2.08-0.42 2.83-1.17S12 9.06 12 8s-0.42-2.08-1.17-2.83S9.06 4 8 4 5.92 4.42 5.17 5.17 4 6.94 4 8s0.42 2.08 1.17 2.83S6.94 12 8 12ZM8 0c0.13 0 0.26 0.05 0.35 0.15C8.45 0.24 8.5 0.37 8.5 0.5v2c0 0.13-0.05 0.26-0.15 0.35C8.26 2.95 8.13 3 8 3 7.87 3 7.74 2.95 7.65 2.85 7.55 2.76 7.5 2.63 7.5 2.5v-2c0-0.13 0.05-0.26 0.15-0.35C7.74 0.05 7.87 0 8 0Zm0 13c0.13 0 0.26 0.05 0.35 0.15 0.1 0.09 0.15 0.22 0.15 0.35v2c0 0.13-0.05 0.26-0.15 0.35C8.26 15.95 8.13 16 8 16c-0.13 0-0.26-0.05-0.35-0.15-0.1-0.09-0.15-0.22-0.15-0.35v-2c0-0.13 0.05-0.26 0.15-0.35C7.74 13.05 7.87 13 8 13Zm8-5c0 0.13-0.05 0.26-0.15 0.35-0.09 0.1-0.22 0.15-0.35 0.15h-2c-0.13 0-0.26-0.05-0.35-0.15C13.05 8.26 13 8.13 13 8c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15h2c0.13 0 0.26 0.05 0.35 0.15C15.95 7.74 16 7.87 16 8ZM3 8c0 0.13-0.05 0.26-0.15 0.35C2.76 8.45 2.63 8.5 2.5 8.5h-2c-0.13 0-0.26-0.05-0.35-0.15C0.05 8.26 0 8.13 0 8c0-0.13 0.05-0.26 0.15-0.35C0.24 7.55 0.37 7.5 0.5 7.5h2c0.13 0 0.26 0.05 0.35 0.15C2.95 7.74 3 7.87 3 8Zm10.66-5.66c0.1 0.1 0.14 0.22 0.14 0.36 0 0.13-0.05 0.26-0.14 0.35l-1.42 1.42c-0.04 0.04-0.1 0.08-0.16 0.1-0.06 0.03-0.13 0.04-0.2 0.04-0.12 0-0.25-0.05-0.34-0.15-0.05-0.04-0.09-0.1-0.11-0.16-0.03-0.06-0.04-0.12-0.04-0.19 0-0.13 0.05-0.26 0.15-0.35l1.41-1.42c0.1-0.1 0.22-0.14 0.35-0.14 0.14 0 0.26 0.05 0.36 0.14Zm-9.2 9.2c0.1 0.09 0.15 0.22 0.15 0.35 0 0.13-0.05 0.26-0.15 0.35l-1.41 1.42c-0.1 0.09-0.22 0.14-0.35 0.14-0.13 0-0.26-0.06-0.35-0.15-0.1-0.1-0.15-0.22-0.15-0.35 0-0.13 0.05-0.26 0.14-0.35l1.42-1.41c0.1-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.35 0.15Zm9.2 2.12c-0.1 0.1-0.22 0.14-0.36 0.14-0.13 0-0.26-0.05-0.35-0.14l-1.41-1.42c-0.1-0.1-0.15-0.22-0.14-0.35 0-0.13 0.05-0.26 0.14-0.35 0.1-0.1 0.22-0.14 0.35-0.14 0.13 0 0.26 0.04 0.35 0.14l1.42 1.41c0.1 0.1 0.14 0.22 0.14 0.35 0 0.14-0.05 0.26-0.14 0.36Zm-9.2-9.2c-0.09 0.1-0.22 0.15-0.35 0.15-0.13 0-0.26-0.05-0.35-0.15L2.34 3.05C2.3 3 2.26 2.95 2.24 2.89 2.2 2.83 2.18 2.76 2.18 2.69c0-0.06 0.01-0.13 0.04-0.19 0.02-0.06 0.06-0.12 0.1-0.16 0.05-0.05 0.11-0.09 0.17-0.11 0.06-0.03 0.13-0.04 0.2-0.04 0.06 0 0.13 0.01 0.19 0.04l0.16 0.11 1.41 1.42c0.05 0.04 0.09 0.1 0.11 0.16 0.03 0.06 0.04 0.13 0.04 0.2 0 0.06-0.01 0.12-0.04 0.18-0.02 0.06-0.06 0.12-0.1 0.17Z");
    public final RectF iconBounds = new RectF();
    /**
     * Created on the first draw and then only reset, so no new Rect is allocated afterwards.
     */
    public Rect textBounds;
    /**
     * Holds the cached ring and notch layer, not the iconPath drawing.
     */
    public Bitmap iconBitmap;

    public SunWidget(Context context) {
        super(context);
        this.size = 1;
        this.type = 3;
        this.refresh();
    }

    @Override
    public final void refresh() {
        // After this call the cached ring is recycled and cleared, and a redraw is requested.
        AppSettings.getWeatherData(this.getContext());

        if (this.iconBitmap != null) {
            this.iconBitmap.recycle();
        }

        this.iconBitmap = null;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int widgetSize = this.getWidth();

        float iconPadding = (widgetSize * 2F) / 10F;
        // For 200 px the position arguments are 40, 80 and 135.
        IconDrawer.drawIcon(canvas, this.iconPath, this.paint, iconPadding, (widgetSize - iconPadding) / 2F, widgetSize * 67.5F / 100F, this.iconBounds);

        int textPadding = (int) (widgetSize * 22F / 100F);

        // set from the current width on every draw
        if (this.textBounds == null) {
            this.textBounds = new Rect();
        }
        // For 200 px the box is 44..156 horizontally and 66..118 vertically.
        this.textBounds.set(textPadding, (int) (widgetSize * 33F / 100F), widgetSize - textPadding, (int) (widgetSize * 59F / 100F));

        // Math.round(0) is 0, so the text drawn is always "0".
        int progress = Math.round(0);
        AppUtils.drawCenteredText(canvas, this.paint, progress + "", this.textBounds);

        // the ring is drawn into a bitmap and reused until it is invalidated or the view size changes
        if (this.iconBitmap == null || this.iconBitmap.getWidth() != this.getWidth() || this.iconBitmap.getHeight() != this.getHeight()) {
            // The outdated bitmap is recycled before it is replaced to release its pixels.
            if (this.iconBitmap != null) {
                this.iconBitmap.recycle();
            }
            float ringPadding = widgetSize / 10F;
            this.paint.setStyle(Paint.Style.STROKE);
            // The stroke is 8% of the width, for example 16 px at 200 px.
            this.paint.setStrokeWidth(widgetSize * 8F / 100F);
            this.iconBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas bitmapCanvas = new Canvas(this.iconBitmap);

            // A 270-degree sweep from -225 ends at 45, leaving the opening centred at the bottom.
            bitmapCanvas.drawArc(ringPadding, ringPadding, getWidth() - ringPadding, getHeight() - ringPadding, -225, 270, false, this.paint);

            this.paint.setStyle(Paint.Style.FILL);

            bitmapCanvas.save();

            float offset = 0.030395508F;
            bitmapCanvas.rotate(-offset, this.getWidth() / 2F, this.getHeight() / 2F);
            // cut a gap into the ring, then draw the marker dot inside it
            this.paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.DST_OUT));
            // The erased gap has a radius of 6.5% of the width, larger than the dot drawn next,
            // which has a radius of half the stroke. For 200 px these are 13 and 8.
            bitmapCanvas.drawCircle(this.getWidth() / 2F, ringPadding, widgetSize * 13F / (100F * 2F), this.paint);
            // Without clearing the mode, the dot would erase too, and the shared paint would keep
            // erasing on later draws.
            this.paint.setXfermode(null);
            bitmapCanvas.drawCircle(this.getWidth() / 2F, ringPadding, this.paint.getStrokeWidth() / 2F, this.paint);
            // Drops the rotation so that the next rebuild starts from an unrotated canvas.
            bitmapCanvas.restore();
        }

        // Drawn after the icon and number, so the ring sits above them.
        canvas.drawBitmap(this.iconBitmap, 0, 0, null);
    }

    @Override
    public void setColor(int color) {
        // Recycled so that the ring is rebuilt with the new colour on the next draw.
        if (this.iconBitmap != null) {
            this.iconBitmap.recycle();
        }

        this.iconBitmap = null;

        super.setColor(color);
    }
}

/*
 * Draws a small gauge icon: a 250-degree stroked arc with a notch at its end and three centred
 * text slots. Everything is rendered once into a cached ARGB bitmap, and later draws only copy
 * that bitmap to the canvas. refresh and setColor both recycle and drop the cache so that the next
 * onDraw rebuilds it. refresh returns early and leaves the cache in place when
 * AppSettings.getWeatherData yields null. After a rebuild the shared paint is left in FILL style
 * with no transfer mode.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.util2.AppSettings;
import app.util2.AppUtils;

public final class ArcGaugeWidget extends BaseIconView {
    /**
     * Cached render of the whole dial, sized to the view at build time; null means the next onDraw
     * must rebuild it. It is reused without checking the current view size.
     */
    public Bitmap dialBitmap;
    /**
     * One rectangle reused for each of the three text slots in turn.
     */
    public final Rect textBounds = new Rect();

    public ArcGaugeWidget(Context context) {
        super(context);
        this.size = 1;
        this.type = 4;
        this.refresh();
    }

    @Override
    public final void refresh() {
        // With no weather data, the cached bitmap is kept and no redraw is requested.
        if (AppSettings.getWeatherData(this.getContext()) == null) {
            return;
        }

        AppSettings.isTempValue(this.getContext());

        if (this.dialBitmap != null) {
            this.dialBitmap.recycle();
        }

        this.dialBitmap = null;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.dialBitmap != null) {
            canvas.drawBitmap(this.dialBitmap, 0, 0, null);
            return;
        }

        int widgetSize = this.getWidth();
        // For a 200 px wide view, padding is 44, arcPadding is 20, the stroke is 16 and the notch
        // radius is 13.
        int padding = (int) (widgetSize * 22F / 100F);
        float arcPadding = widgetSize / 10F;

        this.dialBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(widgetSize * 8F / 100F);

        Canvas bitmapCanvas = new Canvas(this.dialBitmap);

        // The sweep starts at -215 degrees (0 is 3 o'clock, positive is clockwise) and covers 250
        // degrees, ending at 35. This leaves a 110-degree opening centred at the bottom.
        bitmapCanvas.drawArc(arcPadding, arcPadding, this.getWidth() - arcPadding, this.getHeight() - arcPadding, -215, 250, false, this.paint);

        this.paint.setStyle(Paint.Style.FILL);

        bitmapCanvas.save();

        float value = 0;
        float angle = 250F;
        // 0 / 0 gives NaN, so neither branch applies and the marker stays at the end of the arc
        float scaled = value * 250F / value;
        if (scaled < 0) {
            angle = 0;
        } else if (scaled <= 250F) {
            angle = scaled;
        }

        angle -= 0.032714844F;

        // Rotating about the centre moves the point drawn at the top (width/2, arcPadding) onto
        // the arc's stroke in a square view, so the notch lands angle degrees clockwise from 12
        // o'clock.
        bitmapCanvas.rotate(angle, this.getWidth() / 2F, this.getHeight() / 2F);
        // DST_OUT erases the ring under the next circle. The gap is 13% of the width across, wider
        // than the 8% stroke.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        float radius = widgetSize * 13F / (100F * 2F);

        bitmapCanvas.drawCircle(this.getWidth() / 2F, arcPadding, radius, this.paint);

        // The mode must be cleared before the dot is drawn, otherwise the dot would erase as well.
        this.paint.setXfermode(null);

        bitmapCanvas.drawCircle(this.getWidth() / 2F, arcPadding, this.paint.getStrokeWidth() / 2F, this.paint);

        // Undoes the rotation so the text below is drawn upright.
        bitmapCanvas.restore();

        // The centre slot spans 36.4% to 62.2% of the width vertically. The two lower slots sit
        // side by side between 24.8% and 75.2%, with a gap from 48% to 52%.
        this.textBounds.set(padding, (int) (widgetSize * 36.4F / 100F), (int) (widgetSize - padding), (int) (widgetSize * 62.2F / 100F));
        AppUtils.drawCenteredText(bitmapCanvas, this.paint, "0", this.textBounds);

        float leftEdge = widgetSize * 24.8F / 100F;
        int valueTop = (int) (widgetSize * 73F / 100F);
        int valueBottom = (int) (widgetSize * 86.4F / 100F);

        this.textBounds.set((int) leftEdge, valueTop, (int) (widgetSize * 48F / 100F), valueBottom);
        AppUtils.drawCenteredText(bitmapCanvas, this.paint, "0", this.textBounds);

        this.textBounds.set((int) (widgetSize * 52F / 100F), valueTop, (int) (widgetSize - leftEdge), valueBottom);
        AppUtils.drawCenteredText(bitmapCanvas, this.paint, "0", this.textBounds);

        canvas.drawBitmap(this.dialBitmap, 0, 0, null);
    }

    @Override
    public void setColor(int color) {
        if (this.dialBitmap != null) {
            this.dialBitmap.recycle();
        }

        this.dialBitmap = null;
        super.setColor(color);
    }
}

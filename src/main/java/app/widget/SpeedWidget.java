/*
 * Draws a wind-speed tile: a faint circle, a vector icon near the top, a speed string in the
 * middle band and a unit label below it. refresh picks the unit label from the wind-speed setting,
 * resets the speed string and invalidates so onDraw repaints. The constructor calls refresh once,
 * so the first draw already has both strings.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import drawing.IconDrawer;
import app.util2.AppSettings;
import app.util2.AppUtils;

public final class SpeedWidget extends BaseIconView {
    /**
     * Parsed once when the widget is built and reused on every draw, so onDraw creates no path.
     */
    public final Path iconPath =
            androidx.core.graphics.PathParser.createPathFromPathData("M12.5 1c-0.66 0-1.3 0.26-1.77 0.73S10 2.83 10 3.5c0 0.13-0.05 0.26-0.15 0.35C9.76 3.95 9.63 4 9.5 4 9.37 4 9.24 3.95 9.15 3.85 9.05 3.76 9 3.63 9 3.5c0-0.7 0.2-1.37 0.59-1.94 0.38-0.58 0.93-1.03 1.57-1.3 0.64-0.26 1.34-0.33 2.02-0.2 0.68 0.14 1.3 0.48 1.8 0.97 0.48 0.48 0.82 1.1 0.95 1.79 0.14 0.68 0.07 1.38-0.2 2.02-0.26 0.64-0.71 1.19-1.29 1.57C13.87 6.79 13.2 7 12.5 7h-12C0.37 7 0.24 6.95 0.15 6.85 0.05 6.76 0 6.63 0 6.5c0-0.13 0.05-0.26 0.15-0.35C0.24 6.05 0.37 6 0.5 6h12c0.66 0 1.3-0.26 1.77-0.73S15 4.17 15 3.5c0-0.66-0.26-1.3-0.73-1.77S13.17 1 12.5 1Zm-7 1C5.23 2 4.98 2.1 4.8 2.3 4.6 2.47 4.5 2.72 4.5 3c0 0.13-0.05 0.26-0.15 0.35C4.26 3.45 4.13 3.5 4 3.5c-0.13 0-0.26-0.05-0.35-0.15C3.55 3.26 3.5 3.13 3.5 3c0-0.4 0.12-0.78 0.34-1.11 0.22-0.33 0.53-0.59 0.9-0.74C5.1 1 5.5 0.96 5.88 1.04 6.28 1.12 6.63 1.3 6.910 1.59S7.38 2.22 7.46 2.6C7.54 3 7.5 3.4 7.35 3.77 7.2 4.13 6.94 4.44 6.6 4.67 6.28 4.87 5.9 5 5.5 5h-5C0.37 5 0.24 4.95 0.15 4.85 0.05 4.76 0 4.63 0 4.5c0-0.13 0.05-0.26 0.15-0.35C0.24 4.05 0.37 4 0.5 4h5c0.27 0 0.52-0.1 0.7-0.3C6.4 3.53 6.5 3.28 6.5 3c0-0.27-0.1-0.52-0.3-0.7C6.03 2.1 5.78 2 5.5 2ZM0 8.5c0-0.13 0.05-0.26 0.15-0.35C0.24 8.05 0.37 8 0.5 8h10.04c0.6 0 1.18 0.18 1.67 0.5 0.5 0.34 0.88 0.8 1.1 1.35 0.23 0.55 0.29 1.15 0.17 1.74-0.11 0.58-0.4 1.11-0.82 1.53-0.42 0.42-0.95 0.7-1.530 0.82-0.58 0.12-1.19 0.06-1.74-0.17-0.54-0.23-1.01-0.61-1.34-1.1-0.33-0.5-0.5-1.08-0.5-1.67 0-0.13 0.04-0.26 0.14-0.35 0.1-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.36 0.15 0.09 0.09 0.14 0.22 0.14 0.35 0 0.4 0.12 0.78 0.34 1.11 0.22 0.33 0.53 0.59 0.9 0.74 0.36 0.15 0.76 0.19 1.15 0.11 0.39-0.08 0.75-0.27 1.03-0.55s0.47-0.63 0.54-1.02c0.08-0.39 0.04-0.79-0.11-1.16-0.15-0.36-0.4-0.67-0.74-0.9C11.32 9.13 10.94 9 10.55 9H0.5C0.37 9 0.24 8.95 0.15 8.85 0.05 8.76 0 8.63 0 8.5Z");
    /**
     * Shared by both text draws in onDraw; each sets its bounds just before drawing, so the second
     * call overwrites the first.
     */
    public final Rect rectText = new Rect();
    public final RectF rectF = new RectF();
    public String unitText;
    public String speedText;

    public SpeedWidget(Context context) {
        super(context);
        size = 1;
        type = 6;
        refresh();
    }

    @Override
    public final void refresh() {
        // Setting 1 gives m/s and 0 gives km/h; 2 and any other value fall back to mph.
        switch (AppSettings.getWindSpeed(getContext())) {
            case 1:
                unitText = "m/s";
                break;

            case 0:
                unitText = "km/h";
                break;

            case 2:
                unitText = "mph";
                break;

            default:
                unitText = "mph";
        }
        AppSettings.getWeatherData(getContext());
        speedText = "--";
        // Invalidate so the new unit label reaches the screen on the next frame.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle uses the inherited paint at alpha 70 of 255, and alpha goes back to 255
        // before the icon and text so they stay opaque.
        paint.setAlpha(70);
        // Radius is 8/20 of the width; a width of 200 gives radius 80 around the view's centre.
        canvas.drawCircle((float) getWidth() / 2.0F, (float) getHeight() / 2.0F,
                (float) getWidth() * 8.0F / 20.0F, paint);
        paint.setAlpha(255);
        // Icon side is 18% of the width, with the left edge chosen to centre it: width 200 gives
        // side 36, left 82 and top 31.4 (15.7%).
        float drawSize = getWidth() * 18 / 100.0F;
        IconDrawer.drawIcon(canvas, iconPath, paint, drawSize,
                ((float) getWidth() - drawSize) / 2.0F, (float) getWidth() * 15.7F / 100.0F, rectF);
        if (unitText != null) {
            // Vertical bounds also come from getWidth, so the text bands line up only when the
            // view is square. Integer division truncates: width 150 gives a unit box of 39..111
            // across and 102..123 down.
            rectText.set(getWidth() * 26 / 100, getWidth() * 68 / 100,
                    getWidth() - getWidth() * 26 / 100, getWidth() * 82 / 100);
            AppUtils.drawCenteredText(canvas, paint, unitText, rectText);
        }

        if (speedText != null) {
            // The speed string gets the middle band, 20%..80% across and 40%..60% down; width 150
            // gives 30..120 by 60..90.
            rectText.set(getWidth() / 5, getWidth() * 40 / 100, getWidth() * 4 / 5,
                    getWidth() * 60 / 100);
            AppUtils.drawCenteredText(canvas, paint, speedText, rectText);
        }

    }
}

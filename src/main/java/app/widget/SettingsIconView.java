/*
 * Draws one small icon near the top-left corner of the view. refresh stores the result of
 * AppSettings.getWeatherData in settings, rebuilds iconPath from a single path string, computes
 * its bounds and invalidates; onDraw reads those bounds to place the icon. The constructor sets
 * size and type to 2 and calls refresh, so the bounds exist before any draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.util2.AppSettings;

import androidx.core.graphics.PathParser;

import drawing.IconDrawer;

import app.location.LocationData;

public final class SettingsIconView extends BaseIconView {

    public final Path iconPath;
    public final RectF iconBounds;
    public LocationData settings;

    public SettingsIconView(Context context) {
        super(context);
        iconPath = new Path();
        new Rect();
        iconBounds = new RectF();
        size = 2;
        type = 2;
        refresh();
    }

    @Override
    public final void refresh() {
        settings = AppSettings.getWeatherData(getContext());

        // Reset first because addPath appends, so repeated refreshes keep a single copy of the
        // shape.
        iconPath.reset();
        iconPath.addPath(PathParser.createPathFromPathData("M9.5 0C7.62 0 5.78 0.56 4.22 1.6s-2.78 2.53-3.5 4.26C0 7.6-0.18 9.51 0.18 11.36c0.37 1.84 1.27 3.53 2.6 4.86 1.33 1.33 3.02 2.23 4.87 2.6 1.84 0.36 3.75 0.18 5.490.54 1.73-0.72 3.22-1.94 4.26-3.5 1.04-1.56 1.6-3.4 1.6-5.28 0-2.52-1-4.94-2.78-6.72C14.44 1 12.02 0 9.5 0ZM8.32 4.75c0-0.31 0.13-0.62 0.35-0.84 0.22-0.22 0.52-0.35 0.84-0.35 0.31 0 0.61 0.13 0.84 0.35 0.22 0.22 0.35 0.53 0.35 0.84v5.45c0 0.16-0.04 0.31-0.1 0.46-0.05 0.14-0.14 0.27-0.25 0.38-0.11 0.11-0.24 0.2-0.39 0.26-0.14 0.06-0.3 0.1-0.45 0.1-0.16 0-0.31-0.04-0.46-0.1-0.14-0.06-0.27-0.15-0.38-0.26-0.11-0.1-0.2-0.24-0.26-0.38-0.06-0.15-0.09-0.3-0.09-0.46V4.75ZM9.5 15.44c-0.27 0-0.53-0.08-0.76-0.23-0.22-0.15-0.4-0.36-0.5-0.61-0.1-0.25-0.13-0.53-0.08-0.79 0.06-0.26 0.19-0.5 0.38-0.7 0.19-0.19 0.43-0.32 0.7-0.37 0.26-0.05 0.53-0.03 0.78 0.08 0.25 0.1 0.46 0.28 0.61 0.5 0.15 0.22 0.23 0.49 0.23 0.76 0 0.36-0.14 0.7-0.4 0.96-0.25 0.25-0.6 0.4-0.96 0.4Z".replace("5.490.54", "5.49-0.54")));
        // onDraw centres the icon by these bounds, so they are filled before the first draw.
        iconPath.computeBounds(iconBounds, true);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float iconSize = getWidth() * 11.2f / 100f;
        final float iconLeft = getWidth() * 5.2f / 100f;

        final float iconTop = getWidth() * 11 / 100f;
        // Icon width is 11.2% of the view width at x 5.2%, and the top is raised by half the
        // scaled icon height so the icon is vertically centred on y at 11% of the width. For a 400
        // px view with square bounds the icon is 44.8 wide with its top at 44 - 22.4 = 21.6.
        IconDrawer.drawIcon(canvas, iconPath, paint, iconSize, iconLeft, iconTop - (iconBounds.height() * iconSize / iconBounds.width()) / 2, iconBounds);

        paint.setTextSize(paint.getTextSize() * 9f / 10f);
        paint.setAlpha(190);

        final float oldSize = paint.getTextSize();
        paint.setTextSize(oldSize * 9.2f / 10f);

        paint.setAlpha(0xff);
    }
}

/*
 * Draws a placeholder: a faint filled disc, an icon drawn from iconPath, and a text label. The
 * constructor and refresh both call AppSettings.getWeatherData and set the label to "--". refresh
 * does not request a redraw, so the change shows on the next draw the view gets.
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

public final class PlaceholderWidget extends BaseIconView {
    public final Path iconPath = new Path();
    public final Rect textBounds = new Rect();
    public final RectF iconBounds = new RectF();
    public String label;

    public PlaceholderWidget(Context context) {
        super(context);
        this.size = 1;
        this.type = 5;

        AppSettings.getWeatherData(this.getContext());

        this.label = "--";
    }

    @Override
    public final void refresh() {
        AppSettings.getWeatherData(this.getContext());

        this.label = "--";
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.paint.setAlpha(70);
        // The disc radius is 40% of the width at alpha 70. The alpha returns to 255 for the icon
        // and the label.
        canvas.drawCircle(this.getWidth() / 2F, this.getHeight() / 2F, (this.getWidth() * 8F) / 20F, this.paint);
        this.paint.setAlpha(255);

        float iconPadding = (this.getWidth() * 23) / 100F;
        IconDrawer.drawIcon(canvas, this.iconPath, this.paint, iconPadding, (this.getWidth() - iconPadding) / 2F, this.getWidth() * 26.2F / 100F, this.iconBounds);

        if (this.label != null) {
            // The label box takes the middle 60% horizontally and 53% to 66% vertically, all
            // measured from the width. For 200 px this is 40..160 by 106..132.
            this.textBounds.set(this.getWidth() / 5, this.getWidth() * 53 / 100, this.getWidth() * 4 / 5, this.getWidth() * 66 / 100);
            AppUtils.drawCenteredText(canvas, this.paint, this.label, this.textBounds);
        }
    }
}

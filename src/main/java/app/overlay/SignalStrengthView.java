/*
 * Draws a four-bar signal meter of white rounded bars rising from left to right. The first level
 * bars are opaque and the rest are faint. All geometry is a fraction of the view size, and
 * setStatus redraws with a new level.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class SignalStrengthView extends View {

    public final RectF barRect = new RectF();

    // number of bars drawn at full opacity
    public int level = 2;
    public final Paint barPaintFill;

    public SignalStrengthView(Context context) {
        super(context);

        barPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaintFill.setColor(Color.WHITE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Corner radius scales with width, e.g. 5 px for a 95 px wide view.
        float radius = getWidth() / 19f;

        for (int i = 0; i < 4; i++) {
            // level 0 leaves every bar faint, and any level of 4 or more makes all four opaque.
            if (i < level) {
                barPaintFill.setAlpha(255);
            } else {
                // Faint bars use alpha 65 of 255, about a quarter of full opacity.
                barPaintFill.setAlpha(65);
            }

            // Bars are about 18% of the width with gaps of about 9.7%. Their tops sit at 61.5%,
            // 46.2%, 23.1% and 0% of the height, and all of them end at the bottom.
            if (i == 0) {
                barRect.set(0f, getHeight() * 61.5f / 100,
                        getWidth() * 17.7f / 100, getHeight());
            } else if (i == 1) {
                barRect.set(getWidth() * 27.4f / 100, getHeight() * 46.2f / 100,
                        getWidth() * 45.2f / 100, getHeight());
            } else if (i == 2) {
                barRect.set(getWidth() * 54.8f / 100, getHeight() * 23.1f / 100,
                        getWidth() * 72.6f / 100, getHeight());
            } else {
                barRect.set(getWidth() * 82.3f / 100, 0f,
                        getWidth(), getHeight());
            }
            canvas.drawRoundRect(barRect, radius, radius, barPaintFill);
        }
    }

    public void setStatus(int level2) {
        level = level2;
        invalidate();
    }
}

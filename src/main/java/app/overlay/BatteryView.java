/*
 * Custom view that draws a battery from its own size: a stroked outline, a cap on the right, and a
 * fill whose width follows level. level and charging are read only in onDraw, so a change shows
 * once the view is invalidated.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Battery icon: an outline with a cap, filled by level in percent; green while charging, red at
 * 20% and below.
 */
public final class BatteryView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int level = 100;
    public boolean charging;

    public BatteryView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cap = getWidth() / 12f;
        float stroke = getHeight() / 12f;
        float radius = getHeight() / 4f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#90ffffff"));
        // Insetting by half the stroke keeps the outline inside the view, and the cap's twelfth of
        // the width is left free.
        rect.set(stroke / 2, stroke / 2, getWidth() - cap - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(getWidth() - cap, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f);
        canvas.drawRect(rect, paint);
        paint.setColor(charging ? Color.parseColor("#3bc551") : level <= 20 ? Color.parseColor("#ff3b30") : Color.WHITE);
        float inner = stroke * 2;
        float fullWidth = getWidth() - cap - inner * 2;
        // level is clamped to 0..100. For example, a 120x60 view gives cap 10, inner 10 and
        // fullWidth 90, so level 50 fills from x 10 to 55.
        rect.set(inner, inner, inner + fullWidth * Math.max(0, Math.min(100, level)) / 100f, getHeight() - inner);
        canvas.drawRoundRect(rect, radius / 2, radius / 2, paint);
    }
}

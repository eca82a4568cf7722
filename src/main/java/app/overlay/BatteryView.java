package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Battery symbol of the lock screen's status bar: outline, cap and a fill as wide as the level, green while charging.
 */
public final class BatteryView extends View {
    public int level = 100;
    public boolean charging;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public BatteryView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = h / 12f;
        float cap = w / 12f;
        float radius = h / 4f;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setAlpha(120);
        rect.set(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3f, w, h * 2 / 3f, paint);
        paint.setAlpha(255);
        if (charging) {
            paint.setColor(Color.parseColor("#34c759"));
        }
        float inner = stroke * 2;
        rect.set(inner, inner, inner + (w - cap - inner * 2) * Math.max(0, Math.min(100, level)) / 100f, h - inner);
        canvas.drawRoundRect(rect, radius / 2, radius / 2, paint);
    }
}

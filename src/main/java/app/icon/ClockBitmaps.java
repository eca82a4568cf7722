package app.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Calendar;

/**
 * Draws the clock app icon: a rounded square with a dial showing the current time.
 */
public final class ClockBitmaps {

    public static Bitmap createClockIcon(Context context, int size, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        float center = size / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(center, center, size * 0.45f, paint);

        Calendar calendar = Calendar.getInstance();
        float minutes = calendar.get(Calendar.MINUTE);
        float hours = calendar.get(Calendar.HOUR) + minutes / 60f;
        paint.setColor(Color.BLACK);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size / 30f);
        drawHand(canvas, paint, center, hours * 30f, size * 0.22f);
        drawHand(canvas, paint, center, minutes * 6f, size * 0.35f);
        return bitmap;
    }

    private static void drawHand(Canvas canvas, Paint paint, float center, float degrees, float length) {
        double angle = Math.toRadians(degrees - 90);
        canvas.drawLine(center, center, center + (float) (length * Math.cos(angle)), center + (float) (length * Math.sin(angle)), paint);
    }
}

/*
 * Draws on 500×500 ARGB bitmaps. createClockBitmap paints the face background, twelve hour marks,
 * and hour and minute hands for the time of the call, so the face must be redrawn to advance.
 * createHandBitmap draws a single hand pointing at twelve, with a hub dot at the same center.
 * renderStyle only forwards to createClockBitmap. Both drawing methods share drawHand, which turns
 * a clockwise angle from twelve into a line from the center.
 */
package analogclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import app.theme3.ColorTheme;
import java.io.File;
import java.util.Calendar;

/**
 * Draws the analog clock widget: a face in one of its styles and the second hand drawn apart so it can spin.
 */
public final class AnalogClockRenderer {

    public static final int SIZE = 500;

    public static Bitmap createClockBitmap(Context context, int style, ColorTheme theme) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF bounds = new RectF(0, 0, SIZE, SIZE);
        // A background image, when it decodes, takes precedence over any style.
        Bitmap image = theme.backgroundImage == null ? null : BitmapFactory.decodeFile(new File(theme.backgroundImage).getPath());
        // A circular theme gets a full disc (radius 250). Any other theme gets a square with
        // corners of radius 100.
        float radius = theme.circle ? SIZE / 2f : SIZE * 0.2f;
        if (image != null) {
            paint.setShader(new android.graphics.BitmapShader(Bitmap.createScaledBitmap(image, SIZE, SIZE, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (style % 2 == 0) {
            paint.setShader(new LinearGradient(0, 0, SIZE, SIZE, new int[]{theme.color1, theme.color2, theme.color3}, null, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(theme.color1);
        }
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setShader(null);
        paint.setColor(theme.colorText);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(SIZE / 10f);
        if (theme.font != null) {
            // A font file missing from assets makes createFromAsset throw a RuntimeException, so
            // the default typeface is used instead.
            try {
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.font));
            } catch (RuntimeException e) {
                paint.setTypeface(Typeface.DEFAULT);
            }
        }
        float center = SIZE / 2f;
        for (int i = 1; i <= 12; i++) {
            // Mark i sits i×30 degrees clockwise from twelve. Subtracting 90 moves zero from the
            // canvas x-axis to the top. For i=3 the angle is 0, which puts the mark at
            // x=250+190=440, y=250.
            double angle = Math.toRadians(i * 30 - 90);
            float x = center + (float) (SIZE * 0.38f * Math.cos(angle));
            float y = center + (float) (SIZE * 0.38f * Math.sin(angle));
            // Styles divisible by 3 show numerals, shifted down about 16.7 px so they look
            // centered on the point. Other styles show dots of radius 6.25.
            if (style % 3 == 0) {
                canvas.drawText(String.valueOf(i), x, y + SIZE / 30f, paint);
            } else {
                canvas.drawCircle(x, y, SIZE / 80f, paint);
            }
        }
        Calendar calendar = Calendar.getInstance();
        float minutes = calendar.get(Calendar.MINUTE);
        // Calendar.HOUR runs 0–11, and adding the minute fraction moves the hour hand between
        // marks. At 3:30 this gives 3.5, which is 105 degrees.
        float hours = calendar.get(Calendar.HOUR) + minutes / 60f;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(SIZE / 40f);
        // The hour hand is thicker (12.5 px) and shorter (110 px) than the minute hand (8.3 px,
        // 160 px). For the minute hand, 30 minutes × 6 gives 180 degrees.
        drawHand(canvas, paint, hours * 30f, SIZE * 0.22f);
        paint.setStrokeWidth(SIZE / 60f);
        drawHand(canvas, paint, minutes * 6f, SIZE * 0.32f);
        return bitmap;
    }

    public static Bitmap renderStyle(Context context, int style, ColorTheme theme) {
        return createClockBitmap(context, style, theme);
    }

    public static Bitmap createHandBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A color of 0 (transparent) is treated as unset and drawn in red.
        paint.setColor(color == 0 ? Color.RED : color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(SIZE / 100f);
        // Angle 0 points to twelve. The hand is 200 px long, and a hub dot of radius 12.5 covers
        // its base.
        drawHand(canvas, paint, 0, SIZE * 0.4f);
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 40f, paint);
        return bitmap;
    }

    private static void drawHand(Canvas canvas, Paint paint, float degrees, float length) {
        // Because canvas y grows downward, cos and sin of (degrees − 90) trace a clockwise turn
        // starting at twelve.
        double angle = Math.toRadians(degrees - 90);
        float center = SIZE / 2f;
        canvas.drawLine(center, center, center + (float) (length * Math.cos(angle)), center + (float) (length * Math.sin(angle)), paint);
    }
}

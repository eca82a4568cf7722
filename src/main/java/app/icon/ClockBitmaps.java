/*
 * Draws clock images onto new ARGB bitmaps through two helpers. drawHand draws one hand at a clock
 * angle. drawCityClock draws one face into a square at a given offset: an optional black rounded
 * square, a white disc, optional numerals, hour and minute hands, and an optional city name. Times
 * are read from Calendar when a bitmap is made, so each bitmap shows a fixed time; only the
 * second-hand overlay moves, by rotating its view through createOverlayAnimator.
 */
package app.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.city.CityItem;
import app.theme3.CityTheme;

import java.util.TimeZone;

import java.util.Calendar;

/**
 * Clock bitmaps: the clock app icon (a rounded square with a dial showing the current time), the city
 * clock faces of the clock widgets, and the second-hand overlay that spins over them.
 */
public final class ClockBitmaps {

    /**
     * The Context is not used. Hours take minutes as a fraction, so at 3:30 the hour hand is at (3
     * + 0.5) × 30 = 105 degrees and the minute hand at 30 × 6 = 180; Calendar.HOUR runs 0 to 11,
     * so twelve o'clock is 0.
     */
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

    /**
     * Degrees count clockwise from twelve; subtracting 90 turns them into canvas angles from the x
     * axis, where y grows downward. At 0 degrees the angle is −90°, cos 0 and sin −1, so the line
     * points straight up. The same center value is used for x and y.
     */
    private static void drawHand(Canvas canvas, Paint paint, float center, float degrees, float length) {
        double angle = Math.toRadians(degrees - 90);
        canvas.drawLine(center, center, center + (float) (length * Math.cos(angle)), center + (float) (length * Math.sin(angle)), paint);
    }

    public static Bitmap createClockBitmap(Context context, int size, float radius, boolean background, boolean numbers, boolean label, CityItem city) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawCityClock(canvas, 0, 0, size, radius, background, numbers, label, city);
        return bitmap;
    }

    /**
     * Splits the bitmap into a 2×2 grid: column i%2 and row i/2 put zone1 top-left, zone2
     * top-right, zone3 bottom-left and zone4 bottom-right. Corner radius is half × 100 / 709.2;
     * for size 400, half is 200 and the radius about 28.2.
     */
    public static Bitmap createQuadClockBitmap(Context context, int size, CityTheme item) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int half = size / 2;
        CityItem[] zones = {item.zone1, item.zone2, item.zone3, item.zone4};
        for (int i = 0; i < 4; i++) {
            drawCityClock(canvas, (i % 2) * half, (i / 2) * half, half, half * 100 / 709.2f, true, false, true, zones[i]);
        }
        return bitmap;
    }

    /**
     * Lays four faces in one row. Cell is 23.6% of size and the margin 2.8%, so for size 500 the
     * cell is 118 and the margin 14, giving faces at x = 14, 132, 250 and 368. Only variant 0
     * draws the black backgrounds.
     */
    public static Bitmap createGridClockBitmap(Context context, int size, int variant, CityTheme item) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int cell = (int) ((23.600001f * size) / 100.0f);
        int margin = (int) ((2.8f * size) / 100.0f);
        CityItem[] zones = {item.zone1, item.zone2, item.zone3, item.zone4};
        for (int i = 0; i < 4; i++) {
            drawCityClock(canvas, margin + i * cell, margin, cell, cell * 100 / 709.2f, variant == 0, false, true, zones[i]);
        }
        return bitmap;
    }

    /**
     * Bitmap sides are clamped to at least 1, since createBitmap rejects a zero width or height;
     * drawing still uses the raw size. The hand runs from 8% below the center to 40% above it.
     */
    public static Bitmap createOverlayBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ff9500"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size / 90f);
        float center = size / 2f;
        canvas.drawLine(center, center + size * 0.08f, center, center - size * 0.4f, paint);
        canvas.drawCircle(center, center, size / 60f, paint);
        return bitmap;
    }

    /**
     * Starts at the current second's angle (6 degrees a second) and turns 360 degrees every 60 000
     * ms, linearly and without end. At 15 s it runs from 90 to 450 degrees. The animator is
     * returned unstarted.
     */
    public static ObjectAnimator createOverlayAnimator(ImageView view) {
        float seconds = Calendar.getInstance().get(Calendar.SECOND) * 6f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, seconds, seconds + 360f);
        animator.setDuration(60000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public static ObjectAnimator createSpinAnimator(ImageView view) {
        return createOverlayAnimator(view);
    }

    /**
     * Device time, numerals and background, no label, since city is null.
     */
    public static Bitmap createBackground(Context context, int size, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawCityClock(new Canvas(bitmap), 0, 0, size, radius, true, true, false, null);
        return bitmap;
    }

    public static Bitmap createForeground(int size) {
        return createOverlayBitmap(size);
    }

    /**
     * Draws four faces side by side, each a square whose side is the height (at least 1), starting
     * at quarters of the width. For width 800 and height 150 they start at x = 0, 200, 400 and
     * 600.
     */
    public static Bitmap createBitmap(Context context, int width, float height) {
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max((int) height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int side = Math.max((int) height, 1);
        for (int i = 0; i < 4; i++) {
            drawCityClock(canvas, i * width / 4f, 0, side, side * 100 / 709.2f, true, false, false, null);
        }
        return bitmap;
    }

    /**
     * A null city uses the device time zone; otherwise TimeZone is looked up by the city's id.
     */
    private static void drawCityClock(Canvas canvas, float left, float top, int size, float radius, boolean background, boolean numbers, boolean label, CityItem city) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (background) {
            paint.setColor(Color.BLACK);
            canvas.drawRoundRect(new RectF(left, top, left + size, top + size), radius, radius, paint);
        }
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, size * 0.42f, paint);
        Calendar calendar = city == null ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone(city.id));
        paint.setColor(Color.BLACK);
        if (numbers) {
            paint.setTextSize(size / 10f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Numerals sit on a circle of 33% of size, 30 degrees apart, with 1 at 30 degrees past
            // twelve. Text is drawn from its baseline, so size/30 moves each one down toward the
            // centre of its position.
            for (int i = 1; i <= 12; i++) {
                double angle = Math.toRadians(i * 30 - 90);
                canvas.drawText(String.valueOf(i), cx + (float) (size * 0.33f * Math.cos(angle)), cy + (float) (size * 0.33f * Math.sin(angle)) + size / 30f, paint);
            }
        }
        float minutes = calendar.get(Calendar.MINUTE);
        float hours = calendar.get(Calendar.HOUR) + minutes / 60f;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size / 30f);
        // drawHand uses one value for both x and y, so the canvas is shifted to the face's
        // top-left corner and the hands are drawn about size/2. restore undoes the shift before
        // the label is drawn at absolute coordinates.
        canvas.save();
        canvas.translate(left, top);
        drawHand(canvas, paint, size / 2f, hours * 30f, size * 0.2f);
        drawHand(canvas, paint, size / 2f, minutes * 6f, size * 0.32f);
        canvas.restore();
        // The label needs both the flag and a city. It is drawn in grey, 20% of size below the
        // center.
        if (label && city != null) {
            paint.setTextSize(size / 12f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.GRAY);
            canvas.drawText(city.city, cx, cy + size * 0.2f, paint);
        }
    }
}

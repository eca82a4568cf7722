/*
 * Both entry points read the sticky ACTION_BATTERY_CHANGED broadcast. getBatteryState wraps it in
 * a BatteryState. render draws a widget bitmap from an AvatarTheme, using an 800×377 layout when
 * area() is 8 and an 800×800 layout otherwise. It paints the background, then a track ring with an
 * arc for the level, then the optional avatar, then the percentage text.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;

import app.theme3.AvatarTheme;
import app.util2.AppUtils;

/**
 * Reads the battery for the lock screen's status bar.
 */
public final class BatteryRenderer {

    public static BatteryState getBatteryState(Context context) {
        return new BatteryState(context);
    }

    /**
     * The battery widget: a ring filled to the battery level around the avatar, the percentage below it.
     */
    public static Bitmap render(Context context, AvatarTheme theme) {
        int width = 800;
        // In the wide layout the ring sits at the left and the text goes to its right.
        int height = theme.area() == 8 ? 377 : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A null or empty path, or a file that fails to decode, falls back to the three-color
        // gradient.
        Bitmap background = theme.backgroundImage == null || theme.backgroundImage.isEmpty() ? null : BitmapFactory.decodeFile(theme.backgroundImage);
        if (background == null) {
            AppUtils.fillGradient(canvas, width, height, theme.color1, theme.color2, theme.color3, paint);
        } else {
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        }
        int level = 0;
        // Registering a null receiver only returns the last sticky battery intent, or null when
        // there is none, in which case the level stays 0.
        Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The level is converted to percent with integer division: raw 45 on scale 50 gives
            // 90. A scale of zero or less uses raw unchanged.
            level = scale > 0 ? raw * 100 / scale : raw;
        }
        // The square layout has radius 240 and center (400, 336). The wide layout has radius 113.1
        // and center (188.5, 158.3).
        float radius = height * 0.3f;
        float cx = theme.area() == 8 ? height / 2f : width / 2f;
        float cy = height * 0.42f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(theme.colorText);
        paint.setAlpha(70);
        RectF ring = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // First a faint full circle (alpha 70) is drawn as the track. Then an opaque arc starts at
        // twelve o'clock (−90) and sweeps level×3.6 degrees clockwise, so 25% gives 90 degrees.
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setAlpha(255);
        canvas.drawArc(ring, -90, level * 360f / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        Bitmap avatar = theme.avatar == null || theme.avatar.isEmpty() ? null : BitmapFactory.decodeFile(theme.avatar);
        if (avatar != null) {
            // The avatar fills a square of 0.75 × the ring radius, which keeps it inside the
            // stroke.
            float inner = radius * 0.75f;
            canvas.drawBitmap(avatar, null, new RectF(cx - inner, cy - inner, cx + inner, cy + inner), paint);
        }
        if (theme.font != null && !theme.font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.font));
        }
        paint.setTextSize(height / 7f);
        String text = level + "%";
        // In the wide layout the text is left-aligned at x=height+40 (417 px) at a larger size of
        // height/4.
        if (theme.area() == 8) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(height / 4f);
            canvas.drawText(text, height + 40, height / 2f + height / 12f, paint);
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, cx, height * 0.9f, paint);
        }
        return bitmap;
    }
}

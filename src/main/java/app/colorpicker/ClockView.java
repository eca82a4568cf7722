/*
 * Draws a clock widget as a background bitmap, a date label and the current time, with an optional
 * am/pm marker. bind stores the size and config and decides whether ClockRenderTask paints the
 * bitmap off-thread or the bitmap is dropped. setItemSetting applies the text color, the layout
 * bounds and the label text. onDraw composes the background, label, time and am/pm marker on each
 * pass. The view object is the lock shared with render tasks, and the handler turns a finished
 * render into a redraw.
 */
package app.colorpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.model4.ShapeConfig;
import app.model4.WidgetConfig;
import app.util2.AppUtils;
import app.util2.AppSettings;

import java.util.Calendar;

public final class ClockView extends View {

    public final Paint bitmapPaint;
    public final Paint textPaint;
    public Bitmap bitmap;
    public WidgetConfig setting;
    public final Rect labelBounds;
    public final Rect timeBounds;
    public final Rect textBounds;
    public boolean use24Hour;
    /**
     * Starts at the screen's smaller dimension and is replaced by bind; the bitmap width and all
     * text bounds are derived from it.
     */
    public int size;
    public String label;
    /**
     * Each animation frame calls invalidate, so while it runs the clock is redrawn for three
     * seconds with a strongly decelerating curve.
     */
    public final ValueAnimator animator;
    public final Handler handler;
    /**
     * Defaults to true; when false, onDraw rotates the bitmap 90 degrees about the view centre.
     */
    public boolean landscape;

    public ClockView(final Context context) {
        super(context);
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        size = AppUtils.getScreenMinSize(context);
        labelBounds = new Rect();
        timeBounds = new Rect();
        textBounds = new Rect();
        new RectF();
        landscape = true;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(3000L);
        animator.setInterpolator(new DecelerateInterpolator(3f));
        animator.addUpdateListener(animation -> {
            invalidate();
        });
        // Redraws once the background bitmap has been rendered
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1000) {
                invalidate();
            }
            return true;
        });
    }

    /**
     * Bounds are recomputed only when a setting is present; setItemSetting calls this again to
     * refresh them. With size 1000 in landscape, label is (100, 208, 900, 256) and time is (100,
     * 308, 900, 492); in portrait, label is (100, 108, 900, 156) and time is (100, 188, 900, 372).
     * Each float product is truncated to int.
     */
    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
        if (setting != null) {
            // Label and time bounds as fractions of the view size
            if (landscape) {
                labelBounds.set(size / 10, (int) (20.8f * size / 100),
                        size * 9 / 10, (int) (25.6f * size / 100));
                timeBounds.set(size / 10, (int) (30.8f * size / 100),
                        size * 9 / 10, (int) (49.2f * size / 100));
            } else {
                labelBounds.set(size / 10, (int) (10.8f * size / 100),
                        size * 9 / 10, (int) (15.6f * size / 100));
                timeBounds.set(size / 10, (int) (18.8f * size / 100),
                        size * 9 / 10, (int) (37.2f * size / 100));
            }
            invalidate();
        }
    }

    /**
     * setting must not be null, because the background is read from it right after setItemSetting.
     * Only type 4 with a non-empty emoji list renders a background on a worker thread. Every other
     * case recycles and drops the bitmap. The view is the lock that render tasks draw under, so a
     * rebind waits for a running render instead of recycling the bitmap beneath it.
     */
    public final synchronized void bind(int size, WidgetConfig setting) {
        // Assigned before setItemSetting because setLandscape reads size to lay out the bounds.
        this.size = size;
        setItemSetting(setting);
        ShapeConfig data = this.setting.background;
        if (data != null && data.emojiList != null
                && data.emojiList.size() > 0) {
            if (this.setting.type == 4) {
                // The task compares setting.background by identity, so a later bind with another
                // background makes this task return without drawing.
                new Thread(new ClockRenderTask(this, data)).start();
            } else {
                if (bitmap != null) bitmap.recycle();
                bitmap = null;
            }
        } else {
            if (bitmap != null) bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (setting == null) return;
        // The recycle check stops a bitmap dropped by bind from being drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (landscape)
                canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            else {
                canvas.save();
                canvas.rotate(90, (float) getWidth() / 2, (float) getHeight() / 2);
                canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
                canvas.restore();
            }
            // The dark translucent wash is drawn only over a background bitmap, not over a bare
            // view.
            canvas.drawColor(Color.parseColor("#20000000"));
        }
        // The label always uses this fixed asset font; the time switches to setting.font only when
        // it is non-empty and otherwise keeps this one.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf");
        textPaint.setTypeface(typeface);
        if (label != null)
            AppUtils.drawCenteredText(canvas, textPaint, label, labelBounds);

        String fontName = setting.font;
        if (fontName != null && !fontName.isEmpty()) {
            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/" + setting.font));
        }
        Calendar calendar = Calendar.getInstance();
        String timeText;
        // The hour is not zero-padded but the minute is, so 9:05 shows as "9:05" and 13:07 in
        // 12-hour mode as "1:07".
        if (use24Hour) {
            timeText = calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + AppUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
        } else {
            int ampm = calendar.get(Calendar.AM_PM);
            int hour = calendar.get(Calendar.HOUR);
            // Calendar.HOUR is 0 at noon and midnight, so both show as 12.
            if (hour == 0)
                hour = 12;
            timeText = hour + ":" + AppUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
        }
        AppUtils.drawCenteredText(canvas, textPaint, timeText, timeBounds);
        // This marker follows AppSettings.isTimeFormat, read separately from the use24Hour field
        // that picked the hour format above.
        if (!AppSettings.isTimeFormat(getContext())) {
            // am/pm marker to the right of the time
            textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
            // The time is centred at size / 2, so its right edge is half the text width further,
            // plus a gap of size / 25; for example, size 1000 with text 300 wide puts the marker
            // at 500 + 150 + 40 = 690.
            float px = size / 2f, timePadding = (size / 25f);
            px = timePadding + (textBounds.width() / 2f + px);
            textPaint.setTextSize(textPaint.getTextSize() / 2f);
            textPaint.setTextAlign(Paint.Align.LEFT);
            int ampm = Calendar.getInstance().get(Calendar.AM_PM);
            // The baseline is placed on the bottom edge of the time bounds so the smaller marker
            // sits low beside the digits.
            canvas.drawText(ampm == Calendar.PM ? "pm" : "am", px, (float)
                    timeBounds.bottom, textPaint);
        }
    }

    /**
     * A null setting leaves the color and label unchanged, and onDraw then draws nothing. Passing
     * the current landscape value re-runs the bounds layout with the latest size.
     */
    public void setItemSetting(WidgetConfig setting) {
        this.setting = setting;
        if (this.setting != null) {
            textPaint.setColor(this.setting.color);
            setLandscape(landscape);
            label = AppUtils.formatDate(getContext(), this.setting.styleDate);
        }
    }
}

/*
 * Draws a horizontal slider whose track is a gradient from white to a chosen color, and reports
 * the color under the knob. The track spans 10% to 90% of the smaller screen side, not of the view
 * width. A touch moves the knob, clamps it to the track, turns its position into progress 0..1 and
 * blends the two colors channel by channel. It sends the result to the listener on every touch
 * event, or only on release when resultWhenTouchUp is set. setColor must run before any touch,
 * since colors stays null until then.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.color.OnPositionSelectListener;
import app.util2.AppUtils;

public final class ColorSliderView extends View {
    public final int screenWidth;
    public final Paint linePaint;
    public final Paint knobPaint;
    public float knobX;
    public int color;
    public int[] colors;
    public OnPositionSelectListener colorListener;
    public boolean resultWhenTouchUp;

    public ColorSliderView(Context context) {
        super(context);
        // All geometry comes from the smaller screen side, so the drawing assumes the view is at
        // least that wide.
        this.screenWidth = AppUtils.getScreenMinSize(context);
        this.linePaint = new Paint(1);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(((float) this.screenWidth) / 50.0f);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.knobPaint = new Paint(1);
        this.knobPaint.setStyle(Paint.Style.FILL);
        // The knob starts at the left end of the track.
        this.knobX = ((float) this.screenWidth) / 10.0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(((float) this.screenWidth) / 10.0f, ((float) getHeight()) / 2.0f, (((float) this.screenWidth) * 9.0f) / 10.0f, ((float) getHeight()) / 2.0f, this.linePaint);
        // -1 is white. A white disc of radius 3% with a colored disc of radius 2.6% on top gives
        // the knob a thin white rim. The inner fill is always the color passed to setColor, not
        // the blended one.
        this.knobPaint.setColor(-1);
        canvas.drawCircle(this.knobX, ((float) getHeight()) / 2.0f, (((float) this.screenWidth) * 3.0f) / 100.0f, this.knobPaint);
        this.knobPaint.setColor(this.color);
        canvas.drawCircle(this.knobX, ((float) getHeight()) / 2.0f, (((float) this.screenWidth) * 2.6f) / 100.0f, this.knobPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // For example, with a 1000 px screen the track is 100..900, and a touch at x=500 gives
        // progress (500-100)/800 = 0.5.
        this.knobX = event.getX();
        int width = this.screenWidth;
        float touchX = this.knobX;
        if (touchX < ((float) width) / 10.0f) {
            this.knobX = ((float) width) / 10.0f;
        } else if (touchX > (((float) width) * 9.0f) / 10.0f) {
            this.knobX = (((float) width) * 9.0f) / 10.0f;
        }
        float progress = (this.knobX - (((float) width) / 10.0f)) / ((((float) width) * 8.0f) / 10.0f);
        if (progress < 0.0f) {
            progress = 0.0f;
        } else if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (this.resultWhenTouchUp) {
            // Action 1 is MotionEvent.ACTION_UP. In both branches colorListener must already be
            // set through setColorResult.
            if (event.getAction() == 1) {
                this.colorListener.onPositionSelected(getColor(progress));
            }
        } else {
            this.colorListener.onPositionSelected(getColor(progress));
        }
        invalidate();
        return true;
    }

    private int getColor(float progress) {
        // Two stops at 0 and 1 blend straight from colors[0] (white) to colors[1].
        return getColor(progress, this.colors, new float[]{0.0f, 1.0f});
    }

    /**
     * Finds the first stop at or above progress, takes the local fraction between it and the
     * previous stop, and blends each ARGB channel, rounding down. For example, white to 0xFFFF0000
     * at 0.5 gives alpha 255, red 255, and green and blue floor(127.5) = 127.
     */
    private static int getColor(float progress, int[] colors, float[] positions) {
        int start;
        int end;
        // Colors and positions must be non-empty and of equal length, otherwise this throws
        // IllegalArgumentException.
        if (colors.length == 0 || (colors.length != positions.length)) {
            throw new IllegalArgumentException();
        }
        if (colors.length == 1) {
            return colors[0];

        }
        if (progress <= positions[0]) {
            return colors[0];
        }
        if (progress >= positions[positions.length - 1]) {
            return colors[colors.length - 1];
        }
        for (int ic = 1; ic < colors.length; ic += 1) {
            if (progress <= positions[ic]) {
                start = ic - 1;
                end = ic;
                float p = (progress - positions[start]) / (positions[end] - positions[start]);
                final int alpha = (int) Math.floor(
                        Color.alpha(colors[start]) * (1 - p) + Color.alpha(colors[end]) * p);
                final int red = (int) Math.floor(
                        Color.red(colors[start]) * (1 - p) + Color.red(colors[end]) * p);
                final int green = (int) Math.floor(
                        Color.green(colors[start]) * (1 - p) + Color.green(colors[end]) * p);
                final int blue = (int) Math.floor(
                        Color.blue(colors[start]) * (1 - p) + Color.blue(colors[end]) * p);
                return Color.argb(alpha, red, green, blue);
            }
        }
        throw new RuntimeException();
    }

    public void setColor(int color) {
        this.color = color;
        // The track starts at white (-1) and ends at the chosen color.
        this.colors = new int[]{-1, color};
        this.linePaint.setShader(
                new LinearGradient(
                        ((float) this.screenWidth) / 10.0f,
                        0.0f,
                        (((float) this.screenWidth) * 9.0f) / 10.0f,
                        0.0f,
                        this.colors,
                        null,
                        Shader.TileMode.MIRROR));
        // The knob jumps to the right end, where the blend equals the full color. No listener call
        // is made here.
        this.knobX = (((float) this.screenWidth) * 9.0f) / 10.0f;
        invalidate();
    }

    public void setColorResult(OnPositionSelectListener listener) {
        this.colorListener = listener;
    }

    public void setResultWhenTouchUp(boolean flag) {
        this.resultWhenTouchUp = flag;
    }
}

/*
 * Draws a horizontal slider whose progress is clamped to the range 0..max, with a white round
 * thumb over a track. In normal mode the track is grey with a coloured part up to the thumb; in
 * alpha mode it is a gradient. Each touch event maps the finger's x onto progress using the same
 * insets that onDraw uses. The listener is told on every event and once more when the finger lifts
 * or the touch is cancelled. While the finger is down, the parent scroll view is sent
 * setTouchDis(true), and it is sent false again on up or cancel.
 */
package app.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.overlay.TouchLockScrollView;

/**
 * Slider with a round thumb. In alpha mode the track fades from clear to the chosen colour. The
 * listener hears every move and, when the finger lifts, the end of the drag.
 */
public final class ColorSeekBar extends View {

    public interface SeekListener {
        void onProgressChanged(View view, long progress);

        void onSeekStopped(ColorSeekBar view);
    }

    /**
     * One Paint is reused for every draw. The shader set in alpha mode is cleared right after use
     * so that the thumb is drawn plain.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 2.5% of the screen width, e.g. 1080 px gives 27 px. The track is inset by this
     * on both sides so the thumb never leaves the view.
     */
    public final float thumbRadius;
    public long max = 100;
    public long progress;
    public int color = Color.parseColor("#3478f6");
    public int trackColor = Color.parseColor("#40000000");
    public boolean alphaMode;
    public SeekListener listener;
    public TouchLockScrollView scrollParent;

    public ColorSeekBar(Context context) {
        super(context);
        thumbRadius = getResources().getDisplayMetrics().widthPixels * 2.5f / 100;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        // Out-of-range values are clamped. With max 100, a value of 130 becomes 100 and -5 becomes
        // 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void updateProgressView() {
        invalidate();
    }

    public void setOnSeekBarChange(SeekListener listener) {
        this.listener = listener;
    }

    public void enableAlpha() {
        alphaMode = true;
        invalidate();
    }

    public void disableAlpha() {
        alphaMode = false;
        invalidate();
    }

    public void setColorSeekbar(int color) {
        this.color = color;
        invalidate();
    }

    public void setDarkStyle() {
        trackColor = Color.parseColor("#40ffffff");
        invalidate();
    }

    public void setMyScrollView(TouchLockScrollView scrollParent) {
        this.scrollParent = scrollParent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float end = getWidth() - thumbRadius;
        // Math.max(1, max) avoids a division by zero when max is 0. Example: width 1000 and radius
        // 27 give end 973; progress 50 of 100 places the thumb at 27 + 946 × 50 / 100 = 500.
        float x = thumbRadius + (end - thumbRadius) * progress / Math.max(1, max);
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (alphaMode) {
            // The gradient runs from the chosen colour with its alpha bits cleared to the full
            // colour, across the whole track. No filled part is drawn in this mode.
            paint.setShader(new LinearGradient(thumbRadius, y, end, y, color & 0x00ffffff, color, Shader.TileMode.CLAMP));
            canvas.drawLine(thumbRadius, y, end, y, paint);
            paint.setShader(null);
        } else {
            paint.setColor(trackColor);
            canvas.drawLine(thumbRadius, y, end, y, paint);
            paint.setColor(color);
            canvas.drawLine(thumbRadius, y, x, y, paint);
        }
        // The thumb is drawn last so it covers the track.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is the usable width between the two insets, matching onDraw. Example: width 1000
        // and radius 27 give 946, so a touch at x = 500 gives (473 × 100) / 946 = 50. A touch past
        // either end is clamped by setProgress.
        float width = getWidth() - thumbRadius * 2;
        if (width > 0) {
            setProgress((long) ((event.getX() - thumbRadius) * max / width));
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && scrollParent != null) {
            scrollParent.setTouchDis(true);
        }
        if (listener != null) {
            // The listener fires for down, move and up alike, always with the already clamped
            // progress.
            listener.onProgressChanged(this, progress);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (scrollParent != null) {
                scrollParent.setTouchDis(false);
            }
            if (listener != null) {
                listener.onSeekStopped(this);
            }
        }
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}

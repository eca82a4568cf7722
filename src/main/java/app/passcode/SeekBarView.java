/*
 * Draws a horizontal seek bar as a track line with a progress line over it, plus a thumb that
 * shows only while the finger is down. Touch sets the position from the x coordinate, reports each
 * change through onFinish and reports the release through onTick. During a drag it disables the
 * attached TouchLockScrollView with setTouchDis(true) and re-enables it on release, and setPos
 * ignores outside updates until then.
 */
package app.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.overlay.TouchLockScrollView;
import app.util2.AppUtils;

public final class SeekBarView extends View {
    public final Paint paint;
    /**
     * Thumb radius, also used as the stroke width; the track is inset by this amount on both ends
     * so the round caps and the thumb stay inside the view.
     */
    public final float thumbRadius;
    public int trackColor =  Color.parseColor("#40000000");
    public int progressColor =  Color.parseColor("#aa000000");
    public long max = 100;
    public long position;
    public boolean dragging;
    public TickListener seekListener;
    public TouchLockScrollView scrollParent;

    public SeekBarView(Context context) {
        super(context);

        int minw = AppUtils.getScreenMinSize(context);

        thumbRadius = 1.3f * minw / 100;

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        paint.setStrokeWidth(thumbRadius);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public final void updateFromTouch(MotionEvent event) {
        // Maps x across the inset track to the range 0 to max. With width 220, radius 10 and max
        // 100, x of 110 gives 100 * 100 / 200 = 50, and touches beyond either end clamp to max or
        // 0.
        position = (int) ((event.getX() - thumbRadius) * max / (getWidth() - thumbRadius * 2));
        if (position > max) {
            position = max;
        } else if (position < 0) {
            position = 0;
        }
        if (seekListener != null) {
            seekListener.onFinish();
        }
        invalidate();
    }

    public final void setColors(int trackColor, int progressColor) {
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float widthOffset = getWidth() - thumbRadius * 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        canvas.drawLine(thumbRadius, getHeight() / 2.0f, getWidth() - thumbRadius, getHeight() / 2.0f, paint);
        // The same mapping in reverse: on that 220 px view, position 25 of 100 ends the progress
        // at 200 * 25 / 100 + 10 = 60.
        float progressEnd = (widthOffset * position / max) + thumbRadius;
        paint.setColor(progressColor);
        canvas.drawLine(thumbRadius, getHeight() / 2.0f, progressEnd, getHeight() / 2.0f, paint);
        // dragging is true from ACTION_DOWN until the press ends, so the thumb shows only
        // then.
        if (dragging) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(progressEnd, getHeight() / 2.0f, thumbRadius, paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollParent != null) {
                    scrollParent.setTouchDis(true);
                }
                dragging = true;
                updateFromTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event);
                // a move keeps the drag; every other event ends it
                break;
            // Up, cancel and any other action end the drag, report the final position through
            // onTick and release the scroll parent.
            default:
                dragging = false;
                if (seekListener != null) {
                    seekListener.onTick(position);
                }
                if (scrollParent != null) {
                    scrollParent.setTouchDis(false);
                }
                break;
        }
        // Returning true for every action keeps the later move and up events of the gesture coming
        // to this view.
        return true;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setPos(long pos) {
        // Ignored while dragging, so an outside update cannot pull the bar from under the finger;
        // otherwise the value is clamped to the range 0 to max.
        if (!dragging) {
            this.position = pos;
            if (pos < 0) {
                this.position = 0;
            } else if (pos > max) {
                this.position = max;
            }
            invalidate();
        }
    }

    public long getMax() {
        return max;
    }
    public long getPos() {
        return position;
    }

    public void setMyScrollView(TouchLockScrollView view){
        scrollParent = view;
    }

    public void setOnSeekBarChangeListener(TickListener listener) {
        this.seekListener = listener;
    }
}

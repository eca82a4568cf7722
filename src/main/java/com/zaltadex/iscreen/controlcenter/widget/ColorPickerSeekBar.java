/*
 * Vertical seek bar that draws the stock SeekBar rotated a quarter turn and overlays a light or
 * volume icon chosen by progress. Touch handling bypasses SeekBar's own tracking: onTouchEvent
 * maps the finger's Y to progress (top is max), plays a slight press scale and keeps the parent
 * from taking the gesture until release. dispatchTouchEvent reports touch start and end to an
 * optional TouchChangeListener. Measurement stores the chosen size in measuredWidth and
 * measuredHeight, which onDraw uses to place the icon.
 */
package com.zaltadex.iscreen.controlcenter.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.zaltadex.iscreen.R;

public class ColorPickerSeekBar extends SeekBar {
    /**
     * Set by measureWidth and read by measureHeight for AT_MOST and unspecified heights, so width
     * must be measured first.
     */
    public int defaultSize;
    /**
     * Overwritten in the constructor from the types_seekbar attribute, which defaults to true;
     * true picks light icons, false volume icons.
     */
    public boolean lightStyle = false;
    public int measuredHeight;
    public int measuredWidth;
    public TouchChangeListener changeListener;
    public String tag ="CusTomSeekBar";


    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.types_seekbar});
        lightStyle = typedArray.getBoolean(0,true);
        typedArray.recycle();
    }

    /**
     * Example: after a width measured EXACTLY at 90, a height spec AT_MOST 500 gives min(90, 500)
     * = 90, and EXACTLY 500 gives 500.
     */
    public final int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            return Math.min(this.defaultSize, specSize);
        }
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        return this.defaultSize;
    }
    /**
     * AT_MOST and EXACTLY both yield the spec size, since AT_MOST takes the minimum against
     * Integer.MAX_VALUE; an unspecified spec yields Integer.MAX_VALUE.
     */
    public final int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        defaultSize = Integer.MAX_VALUE;
        if (specMode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, specSize);
        } else if (specMode == MeasureSpec.EXACTLY) {
            defaultSize = specSize;
        }
        return defaultSize;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Super runs first, so onTouchEvent has already applied the new progress when the listener
        // hears that a touch began (down) or ended (up or cancel).
        boolean handled = super.dispatchTouchEvent(event);
        Log.d(tag, "dispatchTouchEvent: "+handled);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (changeListener != null) {
                    changeListener.onTouchStateChanged(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (changeListener != null) {
                    changeListener.onTouchStateChanged(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (changeListener != null) {
                    changeListener.onTouchStateChanged(false);
                }
                break;
        }
        return handled;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // After rotate(-90) and translate(-height, 0), a drawing point (x, y) lands on the view at
        // (y, height - x), so x runs up from the bottom and super draws the horizontal track as a
        // vertical bar.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
        // The icon is a square with side measuredWidth / 3: with width 90 and height 400 its rect
        // is x 100..130, y 30..60, centered across the width and a quarter of the height above the
        // bottom. With max 100, progress 0..33 shows light1, 34..66 light2 and 67..100 light4;
        // each frame decodes the bitmap from resources again.
        if (lightStyle) {
            if (this.getProgress() <= this.getMax() / 3) {
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.light1), null, new Rect(measuredHeight * 2 / 8, measuredWidth * 1 / 3, measuredHeight * 2 / 8 + measuredWidth / 3, measuredWidth * 2 / 3), null);
            } else if (this.getProgress() >= this.getMax() / 3 && this.getProgress() <= this.getMax() * 2 / 3) {
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.light2), null, new Rect(measuredHeight * 2 / 8, measuredWidth * 1 / 3, measuredHeight * 2 / 8 + measuredWidth / 3, measuredWidth * 2 / 3), null);
            } else {
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.light4), null, new Rect(measuredHeight * 2 / 8, measuredWidth * 1 / 3, measuredHeight * 2 / 8 + measuredWidth / 3, measuredWidth * 2 / 3), null);

            }
        }else {
            // Volume bands with max 100: 0..1 show volume1, 2..50 volume2 (through two branches),
            // 51..75 volume3 and 76..100 volume4.
            if (this.getProgress() <= 1) {
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.volume1), null, new Rect(measuredHeight * 2 / 8, measuredWidth * 1 / 3, measuredHeight * 2 / 8 + measuredWidth / 3, measuredWidth * 2 / 3), null);
            } else if (this.getProgress() <= this.getMax() / 4) {
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.volume2), null, new Rect(measuredHeight * 2 / 8, measuredWidth * 1 / 3, measuredHeight * 2 / 8 + measuredWidth / 3, measuredWidth * 2 / 3), null);
            } else if (this.getProgress() > this.getMax() / 4 && this.getProgress() <= this.getMax() / 2) {
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.volume2), null, new Rect(measuredHeight * 2 / 8, measuredWidth * 1 / 3, measuredHeight * 2 / 8 + measuredWidth / 3, measuredWidth * 2 / 3), null);
            } else if (this.getProgress() > this.getMax() / 2 && this.getProgress() <= this.getMax() * 3 / 4) {
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.volume3), null, new Rect(measuredHeight * 2 / 8, measuredWidth * 1 / 3, measuredHeight * 2 / 8 + measuredWidth / 3, measuredWidth * 2 / 3), null);
            } else {
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.volume4), null, new Rect(measuredHeight * 2 / 8, measuredWidth * 1 / 3, measuredHeight * 2 / 8 + measuredWidth / 3, measuredWidth * 2 / 3), null);

            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureWidth must run before measureHeight because it sets defaultSize; the specs are
        // measured again for setMeasuredDimension with the same result.
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        Log.d(tag, "onSizeChanged: "+ measuredWidth+"               "+measuredHeight);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    // Width and height are swapped because the bar is drawn rotated.
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(tag, "onTouchEvent: ");

        // A disabled bar returns false; otherwise every event is consumed after invalidate, so
        // SeekBar's own touch logic never runs.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent, such as a scrolling container, from intercepting the drag
                // until the up event releases it.
                getParent().requestDisallowInterceptTouchEvent(true);

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX",1.05f);
                scaleX.setDuration(80);
                Log.d(tag, "onTouchEvent: aadwhwufwvfs fwekefws, c");

                scaleX.start();
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.05f);
                scaleY.setDuration(80);
                scaleY.start();
                break;
            case MotionEvent.ACTION_MOVE:

                // Progress = max - (int)(max * y / height): with max 100 and height 400, y 100
                // gives 75, y 0 gives 100 and y 400 gives 0; a finger above or below the view
                // gives values outside 0..max, which setProgress clamps.
                this.setProgress(this.getMax() - (int) (this.getMax() * event.getY() / this.getHeight()));
                Log.i("Progress", getProgress() + "");
                // Re-sends the current size so the superclass receives the swapped dimensions
                // again after the progress change.
                onSizeChanged(getWidth(), getHeight(), 0, 0);

                ObjectAnimator scaleXAccion = ObjectAnimator.ofFloat(this, "scaleX", 1.05f);
                scaleXAccion.setDuration(80);
                scaleXAccion.start();
                ObjectAnimator scaleYAccion = ObjectAnimator.ofFloat(this, "scaleY", 1.05f);
                scaleYAccion.setDuration(80);
                scaleYAccion.start();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                this.setProgress(this.getMax() - (int) (this.getMax() * event.getY() / this.getHeight()));
                Log.i("Progress", getProgress() + "");
                onSizeChanged(getWidth(), getHeight(), 0, 0);

                ObjectAnimator scaleXAccionX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
                scaleXAccionX.setDuration(80);
                scaleXAccionX.start();
                ObjectAnimator scaleYAccionY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
                scaleYAccionY.setDuration(80);
                scaleYAccionY.start();
                break;
            // Cancel only restores the scale; progress keeps the value from the last move.
            case MotionEvent.ACTION_CANCEL:

                ObjectAnimator scaleXAccionXO = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
                scaleXAccionXO.setDuration(80);
                scaleXAccionXO.start();
                ObjectAnimator scaleYAccionYA = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
                scaleYAccionYA.setDuration(80);
                scaleYAccionYA.start();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
    /**
     * Sets the listener that dispatchTouchEvent notifies; null stops the notifications.
     */
    public void setChageTouchListenner(TouchChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    public interface TouchChangeListener {
        void onTouchStateChanged(boolean isTouch);

    }
}

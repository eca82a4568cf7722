/*
 * Fills the view with a translucent rounded rectangle, redrawn whenever setColor or the animator
 * changes it. The animator runs from 0 to 200 over one second. On each frame it moves waveHeight
 * from zero up to the view height in the first half and back down in the second, never going below
 * minSize/70.
 */
package app.passcode;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.util2.AppUtils;

public final class RippleView extends View {

    public final Paint paint;
    public final ValueAnimator animator;
    /**
     * Floor value, 1/70 of the shorter screen side, which is about 15.4 px at 1080.
     */
    public float waveHeight = AppUtils.getScreenMinSize(getContext()) / 70f;

    public RippleView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#90afd8f7"));
        animator = ValueAnimator.ofFloat(0, 200);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Example with height 140: value 50 gives 70 on the way up, and value 150 gives
                // 140 - 70 = 70 on the way down.
                if (value < 100) {
                    waveHeight = ((float) getHeight()) * value / 100;
                    invalidate();
                    return;
                }
                // The descent only runs while waveHeight is above the floor, and the next check
                // pins it there, so once it reaches the floor it stays there for the rest of the
                // run.
                if (waveHeight > AppUtils.getScreenMinSize(getContext()) / 70f) {
                    waveHeight = ((float) getHeight()) - (((((float) getHeight()) * (value - 100)) / 100));
                }
                if (waveHeight < AppUtils.getScreenMinSize(getContext()) / 70f) {
                    waveHeight = AppUtils.getScreenMinSize(getContext()) / 70f;
                }
                invalidate();
            }
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline2 = AppUtils.getScreenMinSize(getContext()) / 50f;
        float baseline1 = AppUtils.getScreenMaxSize(getContext()) / 50f;
        // Corner radii differ per axis; on a 1080 by 1920 screen they are 21.6 px across and 38.4
        // px down, giving elliptical corners.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), baseline2, baseline1, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}

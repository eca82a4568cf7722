package app.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.animation.LinearInterpolator;

/**
 * Spins its image by drawing it rotated around the view's centre. The animator runs linearly from
 * 0 to 360 degrees every 9 seconds, repeating. Each update stores the angle in rotation and
 * invalidates, so onDraw applies it. Nothing here starts the animator; stopSpinner cancels it and
 * leaves the last angle in place.
 */
public final class RotatingLoadingView extends androidx.appcompat.widget.AppCompatImageView {
    public final ValueAnimator animator;
    public float rotation;

    public RotatingLoadingView(Context context) {
        super(context, null);

        animator = ValueAnimator.ofFloat(0, 360);
        // -1 is ValueAnimator.INFINITE, so the spin repeats until cancelled.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(9000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                rotation = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Stops the spinning animation if it is running
     */
    public final void stopSpinner() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn after this view.
        canvas.save();
        canvas.rotate(rotation, (float) getWidth() / 2, (float) getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }
}

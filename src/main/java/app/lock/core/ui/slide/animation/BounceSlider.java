package app.lock.core.ui.slide.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

/**
 * A slide passes once it covers the layout's height divided by the given part; a shorter slide
 * bounces back to the start.
 */
public class BounceSlider {
    private final int part;

    public BounceSlider(int part) {
        this.part = part;
    }

    public boolean isPassed(float offset, int height) {
        return offset * part >= height;
    }

    public void bounceBack(final ViewGroup layout, final SlideRenderer renderer, float offset) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                renderer.render(layout, (float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}

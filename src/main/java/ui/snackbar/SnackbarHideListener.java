/*
 * When its animation starts, sets layout.g to full alpha and fades it to zero over bar.b with no
 * delay, doing the same to layout.h when visible. When the animation ends, it calls bar.e().
 */
package ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/** Animator listener to run hide boilerplate between the start and end of the hide animation. */
public final class SnackbarHideListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;
    public final int duration;

    public SnackbarHideListener(BaseTransientBottomBar bar, int duration) {
        this.bar = bar;
        this.duration = duration;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // bar.j must be a SnackbarContentLayout, or this cast throws ClassCastException.
        SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
        long fadeDuration = bar.b;
        long delay = 0;
        // Fade the message and, if shown, the action out
        layout.g.setAlpha(1.0F);
        ViewPropertyAnimator messageAnimator = layout.g.animate().alpha(0.0F);
        messageAnimator.setDuration(fadeDuration).setInterpolator(layout.i).setStartDelay(delay).start();
        // layout.h is animated only when visible, so a hidden one keeps its alpha.
        if (layout.h.getVisibility() == View.VISIBLE) {
            layout.h.setAlpha(1.0F);
            layout.h.animate().alpha(0.0F).setDuration(fadeDuration).setInterpolator(layout.i).setStartDelay(delay).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.e();
    }
}

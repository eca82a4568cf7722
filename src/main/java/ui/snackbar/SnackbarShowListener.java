/*
 * When its animation starts, sets layout.g to zero alpha and fades it to full over bar.a after
 * waiting bar.c minus bar.a, doing the same to layout.h when visible. When the animation ends, it
 * calls bar.f().
 */
package ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/** Animator listener to run show boilerplate between the start and end of the show animation. */
public final class SnackbarShowListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public SnackbarShowListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
        long duration = bar.a;
        // The delay plus the duration equals bar.c; for example, c of 250 and a of 180 wait 70 ms,
        // so the fade ends 250 ms after the start.
        long delay = bar.c - bar.a;
        // Fade the message and, if shown, the action in
        layout.g.setAlpha(0.0F);
        ViewPropertyAnimator messageAnimator = layout.g.animate().alpha(1.0F);
        messageAnimator.setDuration(duration).setInterpolator(layout.i).setStartDelay(delay).start();
        if (layout.h.getVisibility() == View.VISIBLE) {
            // Alpha is reset to zero first, so the fade always starts from invisible.
            layout.h.setAlpha(0.0F);
            layout.h.animate().alpha(1.0F).setDuration(duration).setInterpolator(layout.i).setStartDelay(delay).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.f();
    }
}

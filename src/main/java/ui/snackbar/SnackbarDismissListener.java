package ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/** Animator listener to run dismiss boilerplate between the start and end of the dismiss animation. */
public final class SnackbarDismissListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public SnackbarDismissListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    /**
     * Only the end is handled; nothing runs when the dismiss animation starts.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.e();
    }
}

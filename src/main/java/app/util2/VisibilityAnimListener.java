/*
 * When an animation ends, sets the target view to GONE if hidden is true and to VISIBLE otherwise.
 * The start and repeat events are ignored.
 */
package app.util2;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimListener implements Animation.AnimationListener {
    public final boolean hidden;
    public final View target;

    public VisibilityAnimListener(boolean hidden, View target) {
        this.hidden = hidden;
        this.target = target;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        if (hidden) {
            // GONE also removes the view from layout, unlike INVISIBLE.
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
        }
    }
}

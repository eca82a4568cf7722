package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Passes the animated value on to the sheet's shape drawable, if it has one.
 */
public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public SheetAnimationListener(BottomSheetBehavior behavior) {
        this.sheetBehavior = behavior;
    }

    public final BottomSheetBehavior sheetBehavior;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that yields Float values, such as one made with ofFloat; any
        // other value type throws ClassCastException.
        float value = (float) animation.getAnimatedValue();
        if (sheetBehavior.i != null) {
            sheetBehavior.i.p(value);
        }
    }
}

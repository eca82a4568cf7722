/*
 * Animates the tab indicator by moving its two edges toward the target tab at different speeds, so
 * it stretches across both tabs mid-move and shrinks onto the target at the end.
 */
package app.tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.animation.Interpolators;

/**
 * A {@link com.google.android.material.tabs.TabIndicatorInterpolator} which "stretches" the tab indicator from one position to another.
 */
public final class StretchIndicatorAnimator extends com.google.android.material.tabs.TabIndicatorInterpolator {

    @Override
    public final void updateIndicatorForOffset( final TabLayout tabLayout, final View startTitle, final View endTitle, final float fraction,
            final Drawable indicator ) {
        RectF startIndicator = com.google.android.material.tabs.TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endIndicator = com.google.android.material.tabs.TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTitle);

        float interpolationStartToEnd, interpolationEndToStart;
        // The edge on the side of travel follows sin and moves fast early, while the other follows
        // 1 - cos and lags; at fraction 0.5 sin gives about 0.71 and 1 - cos about 0.29.
        if (startIndicator.left < endIndicator.left) {
            interpolationStartToEnd = (float) (1.0 - Math.cos((fraction * Math.PI) / 2));
            interpolationEndToStart = (float) Math.sin((fraction * Math.PI) / 2);
        } else {
            interpolationStartToEnd = (float) Math.sin((fraction * Math.PI) / 2);
            interpolationEndToStart = (float) (1.0 - Math.cos((fraction * Math.PI) / 2));
        }

        // Interpolate the left and right edges of the indicator at different rates
        final int left = Interpolators.lerp((int) startIndicator.left, (int) endIndicator.left,
                interpolationStartToEnd);
        final int right = Interpolators.lerp((int) startIndicator.right, (int) endIndicator.right,
                interpolationEndToStart);

        // Both curves are 0 at fraction 0 and 1 at fraction 1, so the indicator starts and ends
        // exactly on a tab, apart from int truncation.
        indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
    }
}

/*
 * Moves the tab indicator by fading instead of sliding: below halfway it stays on the start tab
 * and fades out, from halfway it jumps to the end tab and fades in.
 */
package app.tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.animation.Interpolators;

/**
 * A {@link com.google.android.material.tabs.TabIndicatorInterpolator} which "fades" the tab indicator from one position to another.
 */
public final class FadeIndicatorAnimator extends com.google.android.material.tabs.TabIndicatorInterpolator {

    @Override
    public final void updateIndicatorForOffset( final TabLayout tabLayout, final View startTitle, final View endTitle, final float fraction,
            final Drawable indicator ) {
        final View target = fraction < 0.5f ? startTitle : endTitle;
        RectF indicatorPosition = com.google.android.material.tabs.TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, target);
        float indicatorAlpha =
                fraction < 0.5f ? Interpolators.mapRange(1f, 0f, 0f, 0.5f, fraction)
                        : Interpolators.mapRange(0f, 1f, 0.5f, 1f, fraction);

        // Only left and right change; top and bottom come from the drawable's current bounds, so
        // its vertical extent is kept.
        indicator.setBounds((int) indicatorPosition.left, indicator.getBounds().top,
                (int) indicatorPosition.right,
                indicator.getBounds().bottom);
        // The 0 to 1 alpha is scaled to the drawable's 0 to 255 range.
        indicator.setAlpha((int) (indicatorAlpha * 255));
    }
}

/*
 * Computes an offset from the behavior's fields as m minus l minus n, clamped at zero; for example
 * m=1000, l=300, n=800 gives -100, which returns 0.
 */
package sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class HiddenOffsetCalculator extends SheetCalculatorBase {
    public final SideSheetBehavior<? extends View> behavior;

    public HiddenOffsetCalculator(SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int computeOffset() {
        return Math.max(0, behavior.m - behavior.l - behavior.n);
    }
}

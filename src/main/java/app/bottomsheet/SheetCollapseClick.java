/*
 * Binds a BottomSheetBehavior and a target state at construction. Each call to a passes that state
 * to the behavior's B and returns true, whatever view it is given.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import n0.j_2;

/**
 * Moves the bottom sheet to the given state when performed.
 */
public final class SheetCollapseClick implements j_2 {
    public final int targetState;
    public final BottomSheetBehavior sheetBehavior;

    public SheetCollapseClick(BottomSheetBehavior behavior, int state) {
        this.sheetBehavior = behavior;
        this.targetState = state;
    }

    @Override
    public boolean a(View v) {
        sheetBehavior.B(targetState);
        return true;
    }
}

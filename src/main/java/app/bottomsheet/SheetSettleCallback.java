/*
 * Holds a BottomSheetBehavior and a hide flag, both fixed at construction, as an r_2.a_2
 * implementation with no methods of its own.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import z6.r_2;

public final class SheetSettleCallback implements r_2.a_2 {
    // BottomSheetBehavior instance
    public final BottomSheetBehavior sheetBehavior;
    public final boolean shouldHide;

    public SheetSettleCallback(BottomSheetBehavior behavior, boolean hide) {
        this.sheetBehavior = behavior;
        this.shouldHide = hide;
    }

}

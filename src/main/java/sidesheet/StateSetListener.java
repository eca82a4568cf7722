/*
 * Applies a fixed state to a SideSheetBehavior when its callback a runs. States 1 and 2 are
 * rejected with an IllegalArgumentException whose message names them DRAGGING and SETTLING. If
 * behavior.o yields a view, a ViewStateRunnable applies the state, either at once or posted to
 * that view. Otherwise the state goes to behavior.s. The method returns true whenever it does not
 * throw.
 */
package sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.t_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Objects;
import java.util.WeakHashMap;

import view.accessibility.b0_2;
import view.accessibility.h0_2;

import n0.j_2;

public final class StateSetListener implements j_2 {
    public final SideSheetBehavior behavior;
    public final int state;

    public StateSetListener(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean a(View view) {
        SideSheetBehavior behavior = this.behavior;
        int state = this.state;
        Objects.requireNonNull(behavior);
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(t_2.c(android.support.v4.media.b_2.c("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        if (behavior.o != null && behavior.o.get() != null) {
            View sheetView = (View) behavior.o.get();
            ViewStateRunnable viewStateRunnable = new ViewStateRunnable(behavior, state);
            ViewParent parent = sheetView.getParent();
            // Post when a layout pass is pending on an already laid-out view
            boolean postLater = false;
            // Posting happens only when the parent has a layout request pending and b0_2.g_2.b
            // reports true for the sheet view. In every other case the runnable runs synchronously
            // on the calling thread.
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap<View, h0_2> viewMap = b0_2.a;
                postLater = b0_2.g_2.b(sheetView);
            }
            if (postLater) {
                sheetView.post(viewStateRunnable);
            } else {
                viewStateRunnable.run();
            }
        } else {
            behavior.s(state);
        }
        return true;
    }
}

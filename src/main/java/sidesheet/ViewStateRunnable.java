/*
 * Runs later to apply a stored state: it reads the sheet view from behavior.o when it runs and, if
 * the view is present, calls behavior.u with that view, the state and false.
 */
package sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class ViewStateRunnable implements Runnable {
    public final SideSheetBehavior behavior;
    public final int state;

    public ViewStateRunnable(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final void run() {
        // The view is fetched at run time instead of being captured earlier, because a posted
        // runnable may run after behavior.o no longer yields it; in that case nothing happens.
        View view = (View) this.behavior.o.get();
        if (view != null) {
            this.behavior.u(view, this.state, false);
        }
    }
}

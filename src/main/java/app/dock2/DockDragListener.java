/*
 * Forwards each drag event on the dock to the shared DragController and returns true, so the dock
 * keeps receiving the rest of the drag.
 */
package app.dock2;

import android.view.DragEvent;
import android.view.View;

/* ─── Dock drag listener ──────────────────────────────────────── */
public final class DockDragListener implements View.OnDragListener {

    public final DragController controller;

    public DockDragListener(DragController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        controller.onDrag(v, event);
        return true;
    }
}

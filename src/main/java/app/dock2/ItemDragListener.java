/*
 * Handles drag events on hover targets. On entry it finds the target's position in the
 * controller's hiddenViews and schedules hoverRunnable after 200 ms. On location events it
 * forwards window coordinates to the workspace the same way DragController does.
 */
package app.dock2;

import android.view.DragEvent;
import android.view.View;

import java.util.Objects;

/* ─── Hover target drag listener ──────────────────────────────── */
public final class ItemDragListener implements View.OnDragListener {

    public final DragController controller;

    public ItemDragListener(DragController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        DragController c = controller;
        Objects.requireNonNull(c);
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // Removing first leaves only the latest entered target's switch pending.
                c.handler.removeCallbacks(c.hoverRunnable);
                // Matches by identity; a view missing from hiddenViews posts nothing, and on
                // duplicates the first index wins.
                for (int i = 0; i < c.hiddenViews.size(); i++) {
                    if (v == c.hiddenViews.get(i)) {
                        c.hoverIndex = i;
                        c.handler.postDelayed(c.hoverRunnable, 200);
                        break;
                    }
                }
                break;
            default:
                break;
        }
        if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            ((WorkspaceLayout.HomeDragCallback) c.callback).workspace.onDragMove(
                    event.getX() + location[0],
                    event.getY() + location[1]
            );
        }
        // Returning true for every action keeps this view receiving the drag's later events.
        return true;
    }
}

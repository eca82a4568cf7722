/*
 * Drag listener that answers true to every drag event it is given.
 */
package app.homewidget;

import android.view.DragEvent;
import android.view.View;

public final class AcceptDragListener implements View.OnDragListener {

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        return true;
    }
}

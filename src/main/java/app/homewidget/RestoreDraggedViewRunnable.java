/*
 * Runnable that ends a drag by showing the dragged card again, reporting a cancel to touchResult
 * and clearing draggedWidget, which must be non-null.
 */
package app.homewidget;

import android.view.View;

// Helper Runnable Class

public final class RestoreDraggedViewRunnable implements Runnable {

    public RestoreDraggedViewRunnable(WidgetEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.draggedWidget.setVisibility(View.VISIBLE);
        panel.touchResult.onCancelled();
        panel.draggedWidget = null;
    }

    private final WidgetEditPanel panel;
}

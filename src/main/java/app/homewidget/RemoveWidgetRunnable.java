/*
 * Runnable that removes one card from the panel's container, lays the rest out again with
 * animation and saves; the card must already be out of panel.widgets, since relayoutWidgets adds
 * back any listed card missing from the container.
 */
package app.homewidget;

import app.dragicon.AnimatedCardView;

public final class RemoveWidgetRunnable implements Runnable {

    public RemoveWidgetRunnable(WidgetEditPanel panel, AnimatedCardView widget) {
        this.panel = panel;
        this.widget = widget;
    }

    @Override
    public final void run() {
        panel.widgetContainer.removeView(widget);
        panel.relayoutWidgets(true);
        panel.saveWidgets();
    }

    private final WidgetEditPanel panel;
    private final AnimatedCardView widget;
}

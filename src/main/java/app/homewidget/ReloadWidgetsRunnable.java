/*
 * Runnable that, when run, asks the given WidgetEditPanel to save its widgets.
 */
package app.homewidget;

public final class ReloadWidgetsRunnable implements Runnable {

    public ReloadWidgetsRunnable(WidgetEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.saveWidgets();
    }

    private final WidgetEditPanel panel;
}

/*
 * Binds a PickerCallback to one WidgetGroup as a ChooseWidgetDialog.Listener, with both references
 * fixed at construction.
 */
package widget.picker;

import app.widget8.WidgetGroup;
import ui.widgetpicker.ChooseWidgetDialog;

public final class PreviewCallback implements ChooseWidgetDialog.Listener {
    public final PickerCallback parent;
    public final WidgetGroup item;

    public PreviewCallback(PickerCallback parent, WidgetGroup item) {
        this.parent = parent;
        this.item = item;
    }
}

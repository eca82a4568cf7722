/*
 * Pairs a WidgetPickerView with its Activity, serving as the AppClickListener that the picker
 * passes to its list adapter.
 */
package widget.picker;

import android.app.Activity;

import app.widget8.AppClickListener;

public final class PickerCallback implements AppClickListener {
    public final WidgetPickerView picker;
    public final Activity activity;

    public PickerCallback(WidgetPickerView picker, Activity activity) {
        this.picker = picker;
        this.activity = activity;
    }
}

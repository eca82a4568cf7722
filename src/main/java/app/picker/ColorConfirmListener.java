/*
 * Receives the color confirmed in the picker dialog opened by the first color cell and hands it to
 * the settings host as a solid LabeledStyle at position 0.
 */
package app.picker;

import android.content.DialogInterface;

import java.util.Objects;

import app.model4.LabeledStyle;
import app.model4.TripleValue;
import app.widget5.WidgetSettingsView;
import app.colorpicker.builder.ColorDialogListener;

public final class ColorConfirmListener implements ColorDialogListener {
    public final ColorAdapter.ColorViewHolder colorViewHolder;

    public ColorConfirmListener(ColorAdapter.ColorViewHolder colorViewHolder) {
        this.colorViewHolder = colorViewHolder;
    }

    public final void onColorSelected(DialogInterface dialog, int color, Integer[] colors) {
        ColorAdapter.ColorViewHolder holder = this.colorViewHolder;
        Objects.requireNonNull(holder);
        // A result of 0 (Color.TRANSPARENT) is dropped, so nothing reaches the host; the colors
        // array is not used.
        if (color != 0) {
            ColorAdapter.ColorSelectListener listener = holder.getAdapter().colorSelectListener;
            LabeledStyle style = new LabeledStyle(new TripleValue(color), null);
            ((WidgetSettingsView.ColorListener) listener).host.onItemResult(0, style);
        }
    }
}

/*
 * Hands a colour dialog's selected index to BackgroundPanel.applyColors as a TripleValue; the
 * values array goes unused.
 */
package app.theme;

import android.content.DialogInterface;

import app.model4.TripleValue;
import app.colorpicker.builder.ColorDialogListener;

public record ModeSelectListener(BackgroundPanel panel) implements ColorDialogListener {
    @Override
    public void onColorSelected(DialogInterface dialog, int which, Integer[] values) {
        panel.applyColors(new TripleValue(which));
    }
}

/*
 * Color dialog handler that stores the picked int color as the owning SystemCard widget's
 * background color and ignores the integer array argument.
 */
package app.widget6;

import android.content.DialogInterface;

import app.colorpicker.builder.ColorDialogListener;
import app.theme3.BackgroundTheme;

public final class ColorPickerListener implements ColorDialogListener {
    public final SystemCard owner;

    public ColorPickerListener(SystemCard owner) {
        this.owner = owner;
    }

    public final void onColorSelected(DialogInterface dialogInterface, int color, Integer[] integerArr) {
        ((BackgroundTheme)this.owner.viewWidget.getApps()).backgroundColor = color;
    }
}

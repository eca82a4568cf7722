// Stand-in for the OK-button listener of the QuadFlask colour-picker library: gets the chosen colour.
package app.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorDialogListener {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

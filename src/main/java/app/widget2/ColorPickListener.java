/*
 * Applies a color chosen in the picker dialog to the SizeColorView it was built with. It stores
 * the color, reports it to the size listener with the view's current alpha, and retints the alpha
 * seek bar.
 */
package app.widget2;

import android.content.DialogInterface;
import android.graphics.Color;

import app.colorpicker.builder.ColorDialogListener;

public final class ColorPickListener implements ColorDialogListener {
    public final SizeColorView editor;

    public ColorPickListener(SizeColorView editor) {
        this.editor = editor;
    }

    @Override
    public final void onColorSelected(DialogInterface dialoginterface, int selectedColor, Integer[] allColors) {
        final SizeColorView editor = this.editor;
        // A zero selection is ignored, so the stored color and the seek bar keep their values.
        if (selectedColor != 0) {
            editor.colorValue = selectedColor;
            editor.sizeListener.onColorChanged(Color.argb(editor.alphaValue, Color.red(editor.colorValue), Color.green(editor.colorValue), Color.blue(editor.colorValue)));
            editor.alphaSeekBar.setColorSeekbar(editor.colorValue);
        }
    }

}

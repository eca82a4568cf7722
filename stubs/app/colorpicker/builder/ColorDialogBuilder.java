// Stand-in for the dialog builder of the QuadFlask colour-picker library (not served by Maven
// Central): an AlertDialog around ColorPickerView whose OK button reports the selected colour.
package app.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.colorpicker.listener.CompletionCallback;

public class ColorDialogBuilder {
    public final AlertDialog.Builder builder;
    public final ColorPickerView pickerView;
    public CompletionCallback completionCallback;

    public ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
        builder.setView(pickerView);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder setCompletionCallback(CompletionCallback callback) {
        completionCallback = callback;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, ColorDialogListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onColorSelected(dialog, pickerView.selectedColor, pickerView.colors));
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        AlertDialog dialog = builder.create();
        if (completionCallback != null) {
            dialog.setOnDismissListener(d -> completionCallback.onComplete());
        }
        return dialog;
    }
}

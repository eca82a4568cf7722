/*
 * Positive-button handler of the label color dialog: shows the picked color in the owner's preview
 * circle, stores it as color_label and broadcasts setting_change with id 6.
 */
package app.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.colorpicker.builder.ColorDialogListener;

public final class ColorChooserCallback implements ColorDialogListener {
    public final AppearanceSettingsView owner;

    public ColorChooserCallback(AppearanceSettingsView appearanceSettingsView) {
        owner = appearanceSettingsView;
    }

    @Override
    public final void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        owner.colorPreview.setColor(selectedColor);
        // Saves before broadcasting, so receivers reading preferences find the new color.
        owner.getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putInt("color_label", selectedColor).apply();

        Intent localIntent = new Intent("com.zaltadex.iscreen.setting_change");
        localIntent.putExtra("data_id_notification", 6);
        owner.getContext().sendBroadcast(localIntent);
    }
}

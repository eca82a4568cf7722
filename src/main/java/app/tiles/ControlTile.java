/*
 * Describes one tile of the control panel, either a built-in control chosen by a type number or an
 * app-style entry with its own id, name, label and icon. Built-in tiles keep their icon as a
 * resource id in iconRes, while entry tiles hold a ready Drawable in icon.
 */
package app.tiles;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zaltadex.iscreen.R;

public final class ControlTile {

    public int type;
    public String name;
    public String label;
    public Drawable icon;
    public int iconRes;
    public String id;

    /**
     * Sets only type, label and iconRes, leaving name, id and icon null. The label is resolved
     * through the given Context, so it follows that context's locale.
     */
    public ControlTile(int control, Context context) {
        this.type = control;
        switch (control) {
            // Any number without a case below falls here, so 0, 10 and negative numbers all
            // produce the theme tile.
            default:
                label = context.getString(R.string.theme);
                iconRes = R.drawable.ic_theme_all;
                return;
            case 1:
                label = context.getString(R.string.flashlight);
                iconRes = R.drawable.ic_flash;
                return;
            case 2:
                label = context.getString(R.string.clock);
                iconRes = R.drawable.ic_timer;
                return;
            case 3:
                label = context.getString(R.string.calculator);
                iconRes = R.drawable.ic_calculator;
                return;
            case 4:
                label = context.getString(R.string.camera);
                iconRes = R.drawable.ic_camera_while;
                return;
            case 5:
                label = context.getString(R.string.screen_record);
                iconRes = R.drawable.ic_screen_record_all;
                return;
            case 6:
                label = context.getString(R.string.screenshot);
                iconRes = R.drawable.ic_screenshot;
                return;
            case 7:
                label = context.getString(R.string.battery);
                iconRes = R.drawable.ic_battery;
                return;
            case 8:
                label = context.getString(R.string.voice_record);
                iconRes = R.drawable.ic_voice_control;
                return;
            case 9:
                label = context.getString(R.string.setting_d);
                iconRes = R.drawable.ic_setting_control;
        }
    }

    /**
     * Type -1 marks a tile built from outside data. No number in the other constructor's switch
     * maps to it, and iconRes stays 0, so readers must take the icon from the icon field.
     */
    public ControlTile(String id, String name, String label, Drawable icon) {
        this.type = -1;
        this.id = id;
        this.name = name;
        this.label = label;
        this.icon = icon;
    }

}

package app.tiles;

import android.content.Context;

/**
 * The flashlight tile as the control panel builds it; FlashlightTile does its fade.
 */
public final class ToggleControl extends FlashlightTile {
    public ToggleControl(Context context) {
        super(context);
    }
}

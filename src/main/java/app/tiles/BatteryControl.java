package app.tiles;

import android.content.Context;
import android.graphics.Color;

import app.util2.AppUtils;

/**
 * The light/dark theme tile: white while the launcher theme flag is on.
 */
public final class BatteryControl extends ItemTile {
    public BatteryControl(Context context) {
        super(context);
    }

    public void update(boolean on) {
        float radius = AppUtils.getScreenMinSize(getContext()) * 4.5f / 100;
        setBackground(AppUtils.createRoundedDrawable(on ? Color.WHITE : Color.parseColor("#50000000"), radius));
    }
}

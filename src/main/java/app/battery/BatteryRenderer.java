package app.battery;

import android.content.Context;

/**
 * Reads the battery for the lock screen's status bar.
 */
public final class BatteryRenderer {

    public static BatteryState getBatteryState(Context context) {
        return new BatteryState(context);
    }
}

/*
 * Holds the battery percentage and a charging flag. The constructor fills them through update, and
 * update can be called again to refresh. When no sticky intent is available, the fields keep their
 * previous values, which are 0 and false on first creation.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery level (percent) and charging state, read from the sticky battery broadcast.
 */
public final class BatteryState {
    public int level;
    public boolean charging;

    public BatteryState(Context context) {
        update(context);
    }

    public void update(Context context) {
        Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (−1) or a non-positive scale gives 0. Otherwise the result is a
        // truncated percent, e.g. 150 of 200 gives 75.
        level = raw < 0 || scale <= 0 ? 0 : raw * 100 / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging as well.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}

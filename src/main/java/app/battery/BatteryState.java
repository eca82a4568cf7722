package app.battery;

/**
 * Battery level in percent and whether it is charging.
 */
public final class BatteryState {
    public int percent;
    public boolean charging;
}

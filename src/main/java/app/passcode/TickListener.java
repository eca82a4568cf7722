/*
 * Two-method callback: onTick gets a long time value, and onFinish takes none.
 */
package app.passcode;

public interface TickListener {
    void onFinish();

    void onTick(long time);
}

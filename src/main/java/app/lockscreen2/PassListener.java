/*
 * Callbacks for a submitted passcode string and a timeout carrying a long value.
 */
package app.lockscreen2;

public interface PassListener {
    void onPassSubmitted(String pass);
    void onTimeout(long ms);
}

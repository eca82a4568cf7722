/*
 * Clears a PasscodeKeypad's typed digits, dots and label when run, so the reset can be posted or
 * scheduled as a task.
 */
package app.widget2;

public final class ResetRunnable implements Runnable {
    public final PasscodeKeypad keypad;

    public ResetRunnable(PasscodeKeypad mView) {
        this.keypad = mView;
    }

    @Override
    public final void run() {
        keypad.reset();
    }
}

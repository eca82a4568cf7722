/*
 * When run, resets the given PasscodeView's entered digits, dot count and button label through
 * clearInput.
 */
package app.passcode;

public final class ClearInputRunnable implements Runnable {

    public final PasscodeView passcodeView;

    public ClearInputRunnable(PasscodeView passcodeView) {
        this.passcodeView = passcodeView;
    }

    @Override
    public final void run() {
        passcodeView.clearInput();
    }
}

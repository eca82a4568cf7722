/*
 * Full-screen passcode overlay: a PasscodeKeypad fills it and reports cancels and completed codes
 * back here, and a bottom hint switches between 4- and 6-digit codes, saved under pass_size in the
 * "ioslauncher" preferences. LockScreenSettings sets a step number with setStatusPass, which picks
 * the keypad prompt, and onComplete then advances a multi-step flow chosen by the owner's
 * pendingAction, keeping candidate codes in the owner and saving through AppSettings on a match. A
 * wrong code calls shake, which vibrates and animates the code indicator.
 */
package app.lockscreen;

import app.passcode.PasscodeCallback;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppSettings;
import app.util2.IntentLauncher;

import app.widget2.DampedSineInterpolator;
import app.widget2.PasscodeKeypad;
import app.widget2.ResetRunnable;

/**
 * Full-screen overlay shown when the user enables, disables or changes
 * the lock or the passcode. Wraps PasscodeKeypad and hands the entered
 * codes to LockScreenSettings.
 */
public final class PasscodeView extends RelativeLayout implements
        PasscodeCallback {

    /** Implemented by LockScreenSettings.PassEnterHandler. */
    public interface PassEnterListener {

    }

    public final PasscodeKeypad keypad;
    public final TextM hintText;
    /**
     * The current step: 1 asks for a new code, 3 verifies before a change, 4 asks for a re-entry,
     * and other values show the plain enter prompt.
     */
    public int     statusPass;
    /**
     * Typed as the empty PassEnterListener, but onCancel and onComplete cast it to
     * PassEnterHandler, so any other implementation throws ClassCastException.
     */
    public PassEnterListener passEnterListener;

    public PasscodeView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.color_bg_main));

        keypad = new PasscodeKeypad(context);
        // Registers this view as the keypad's PasscodeCallback, so keypad input leads to onCancel
        // and onComplete here.
        keypad.setViewPassResult(this);
        addView(keypad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;

        hintText = new TextM(context);
        // Sizes come from screen width: at 1080 px the text is 36.72 px (unit 0 is pixels), and
        // the hint is 205 px tall with a 54 px left margin and a 64 px bottom margin (integer
        // math).
        hintText.setTextSize(0, screenWidth * 3.4f / 100.0f);
        hintText.setTextColor(Color.parseColor("#3478f6"));
        hintText.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams hintParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, screenWidth * 19 / 100);
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        hintParams.setMargins(screenWidth / 20, 0, 0, screenWidth * 6 / 100);
        addView(hintText, hintParams);

        // tapping the hint toggles 4-digit / 6-digit mode
        hintText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads pass_size (true, meaning 4 digits, when unset), stores its inverse and
                // resizes the keypad; mode 0 is Context.MODE_PRIVATE.
                boolean use4Digits = getContext()
                        .getSharedPreferences("ioslauncher", 0)
                        .getBoolean("pass_size", true);
                getContext()
                        .getSharedPreferences("ioslauncher", 0)
                        .edit()
                        .putBoolean("pass_size", !use4Digits)
                        .apply();
                int len = passLengthFor(!use4Digits);
                keypad.setPassSize(len);
            }
        });

        // The first keypad size comes from the same stored flag, so an earlier choice carries over
        // to each new overlay.
        keypad.setPassSize(passLengthFor(
                context.getSharedPreferences("ioslauncher", 0)
                        .getBoolean("pass_size", true)));
    }

    /** Converts a boolean 4-digit flag to a digit count (4 or 6) and updates the hint text. */
    public final int passLengthFor(boolean use4Digits) {
        // The hint gets the string for the other length: f_6 while returning 4, and f_4 while
        // returning 6.
        if (use4Digits) {
            hintText.setText(R.string.f_6);
            return 4;
        } else {
            hintText.setText(R.string.f_4);
            return 6;
        }
    }


    public void setStatusPass(int status) {
        this.statusPass = status;
        // The nested checks come down to three cases: 1 shows the hint and asks for a new
        // passcode, 4 hides it and asks for the re-entry, and every other value, including 2, 3
        // and 5, hides it and asks for the passcode; each case resets the keypad.
        if (status != 1) {
            if (status != 2) {
                if (status != 3) {
                    if (status == 4) {
                        hintText.setVisibility(GONE);
                        keypad.setTextStatus(R.string.re_enter_pass);
                        keypad.reset();
                        return;
                    }
                }
            }
            hintText.setVisibility(GONE);
            keypad.setTextStatus(R.string.enter_passcode);
            keypad.reset();
            return;
        }
        hintText.setVisibility(VISIBLE);
        keypad.setTextStatus(R.string.enter_new_passcode);
        keypad.reset();
    }

    public int getStatusPass() { return statusPass; }

    /**
     * A cancel from the keypad goes to the owner's handler, which restores the switches and fades
     * the overlay out.
     */
    @Override
    public final void onCancel() { ((LockScreenSettings.PassEnterHandler) passEnterListener).cancel(); }

    /**
     * Full passcode received; handled according to the owner's pending action:
     *   1 — set a passcode    (enter, then re-enter to confirm)
     *   2 — remove passcode   (verify old, erase)
     *   3 — change passcode   (verify old, enter new, re-enter new)
     *   5 — turn the lock off (verify old, disable lock)
     */
    @Override
    public final void onComplete(String code) {
        LockScreenSettings.PassEnterHandler handler =
                (LockScreenSettings.PassEnterHandler) this.passEnterListener;
        // pendingAction selects the flow and getStatusPass the step within it; any other action,
        // such as ACTION_NONE, matches no case and does nothing.
        int action = handler.owner.pendingAction;

        switch (action) {

            case 1: // ACTION_ENABLE_PASS — step 1: save candidate, ask to re-enter
                // Example for action 1: a first entry of 1234 at status 1 is kept in passCode and
                // the prompt becomes re-enter; a second 1234 saves it, while 1235 shakes and stays
                // at the re-enter step with 1234 kept.
                if (handler.owner.passView.getStatusPass() == 1) {
                    handler.owner.passCode = code;
                    handler.owner.passView.setStatusPass(4);
                } else if (handler.owner.passCode.equals(code)) {
                    // re-entry matched: save password and notify the service
                    AppSettings.setPasswordLock(handler.owner.getContext(), code);
                    // Service code 8 is sent after each passcode save or removal in this method.
                    handler.owner.lockScreenActivity.startService(handler.owner.createServiceIntent(8));
                    handler.owner.hidePassView();
                    Toast.makeText(handler.owner.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
                    handler.owner.setOptionsVisible(true, true);
                } else {
                    handler.owner.passView.shake();
                }
                break;

            case 2: // ACTION_DISABLE_PASS — verify then clear password
                // passCode was loaded from storage by the password switch before the overlay
                // opened; saving an empty string removes the passcode, which matches the isEmpty
                // checks in LockScreenSettings.
                if (handler.owner.passCode.equals(code)) {
                    AppSettings.setPasswordLock(handler.owner.getContext(), "");
                    handler.owner.lockScreenActivity.startService(handler.owner.createServiceIntent(8));
                    handler.owner.hidePassView();
                    handler.owner.setOptionsVisible(true, false);
                } else {
                    handler.owner.passView.shake();
                }
                break;

            case 3: // ACTION_CHANGE_PASS — verify old pass, then ask for new pass twice
                // Action 3 walks statuses 3, 1 and 4: verify the old code, take the new one into
                // newPassCode, then compare the repeat; a wrong old code shakes and stays at
                // status 3.
                if (handler.owner.passView.getStatusPass() == 3) {
                    // step 1: verify old pass
                    if (handler.owner.passCode.equals(code)) {
                        handler.owner.passView.setStatusPass(1);
                    } else {
                        handler.owner.passView.shake();
                    }
                } else if (handler.owner.passView.getStatusPass() == 1) {
                    // step 2: store new pass candidate, ask to re-enter
                    handler.owner.newPassCode = code;
                    handler.owner.passView.setStatusPass(4);
                } else if (handler.owner.newPassCode.equals(code)) {
                    // step 3: re-entry matched: save new password
                    AppSettings.setPasswordLock(handler.owner.getContext(), code);
                    handler.owner.lockScreenActivity.startService(handler.owner.createServiceIntent(8));
                    handler.owner.hidePassView();
                    Toast.makeText(handler.owner.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
                    handler.owner.setOptionsVisible(true, true);
                } else {
                    handler.owner.passView.shake();
                }
                break;

            case 5: // ACTION_DISABLE_LOCK — verify existing pass before turning the lock off
                // Only a correct code clears the lock flag; a wrong one shakes and keeps the
                // overlay open with the flag still set.
                if (handler.owner.passCode.equals(code)) {
                    AppSettings.setLockscreen(handler.owner.getContext(), false);
                    handler.owner.lockScreenActivity.startService(handler.owner.createServiceIntent(5));
                    handler.owner.hidePassView();
                    handler.owner.setOptionsVisible(false, false);
                } else {
                    handler.owner.passView.shake();
                }
                break;
        }
    }

    public void setPassEnterResult(PassEnterListener listener) {
        this.passEnterListener = listener;
    }

    /**
     * Replaces the keypad prompt with any string resource until the next setStatusPass.
     */
    public void setTitle(int resId) { keypad.setTextStatus(resId); }

    /** Signals a wrong code and shakes the keypad's code indicator. */
    public final void shake() {
        PasscodeKeypad keypad = this.keypad;
        // Vibrates, then animates dotsView by -50 px along x over 450 ms with
        // DampedSineInterpolator, and runs a ResetRunnable on the keypad when it ends.
        IntentLauncher.vibrate(keypad.getContext());
        keypad.dotsView.animate().xBy(-50.0f).setInterpolator(new DampedSineInterpolator())
                .setDuration(450L).withEndAction(new ResetRunnable(keypad)).start();
    }
}

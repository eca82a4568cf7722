/*
 * Builds the lock screen settings page: a preview image, a hosted list container with a native ad,
 * permission rows while any of four grants is missing, and a section of rows for previewing the
 * lock, turning it on, setting, removing or changing a passcode, and opening the system
 * screen-lock settings. The preview, lock, password and system-lock rows re-check overlay
 * permission, notification access, camera permission and accessibility when used, and back out
 * without all four. Passcode work goes through pendingAction and passCode: a row sets them,
 * showPassView adds and fades in the PasscodeView overlay, and PasscodeView reads them back when a
 * code is entered, or calls PassEnterHandler.cancel when entry is cancelled. rootLayout and
 * lockScreenActivity are public and must be set before any row is used.
 */
package app.lockscreen;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util2.AppSettings;
import app.util2.DeviceAppHelper;
import app.widget2.PermissionSettingsView;
import app.widget2.SwitchRow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.lockscreen.ActivityLockScreen;
import com.pesonal.adsdk.AdManager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import androidx.core.content.ContextCompat;

public final class LockScreenSettings extends PermissionSettingsView {

    /**
     * These values are passed to PasscodeView.setStatusPass and matched by number in
     * PasscodeView.onComplete, so renumbering here means changing the case labels there too; no
     * action here is 4, the value PasscodeView uses for its re-enter step.
     */
    private static final int ACTION_NONE            = 0;
    private static final int ACTION_ENABLE_PASS     = 1;
    private static final int ACTION_DISABLE_PASS    = 2;
    private static final int ACTION_CHANGE_PASS     = 3;
    private static final int ACTION_DISABLE_LOCK    = 5;

    public final LinearLayout container;
    public final SwitchRow    passwordSwitch;
    public final SwitchRow    changePassItem;
    public final SwitchRow    lockSwitch;
    public final PasscodeView passView;
    /**
     * Created with this instance as owner and handed to passView, so entry results come back to
     * this object's pendingAction and passCode.
     */
    public final PassEnterHandler passEnterListener = new PassEnterHandler(this);

    /**
     * Assigned from outside: showPassView and hidePassView add and remove the overlay on
     * rootLayout, and the rows start services and interstitials through lockScreenActivity, so
     * both must be set before a row is tapped.
     */
    public RelativeLayout  rootLayout;
    public ActivityLockScreen lockScreenActivity;

    // passcode being entered or verified, and the new one while changing it
    public String passCode;
    /**
     * Only the change-passcode flow uses this, to hold the first entry of the new code until it is
     * re-entered.
     */
    public String newPassCode;
    /**
     * ACTION_NONE while no overlay flow is running; PassEnterHandler.cancel resets it to this.
     */
    public int    pendingAction = ACTION_NONE;

    public LockScreenSettings(View listContainer, Activity activity) {
        super(activity, null);
        setLayoutTransition(new LayoutTransition());
        setTitle(R.string.lock_screen);

        // --- preview image ---
        final int width      = getResources().getDisplayMetrics().widthPixels;
        // Row height and preview size scale with screen width: at 1080 px wide, rows are 154 px
        // tall (1080 / 7) and the preview is 526 px tall (1080 * 48.76 / 100, cast down), with
        // side margins of 43 px, a top margin of 36 px and a bottom margin of 54 px.
        final int rowHeight  = width / 7;
        final ImageView imgPreview = new ImageView(activity);
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 48.76f / 100.0f));
        previewParams.setMargins(width / 25, width / 30, width / 25, width / 20);
        addView(imgPreview, previewParams);
        // Loads the bundled preview from the app assets, center-cropped and then rounded with the
        // border_layout_setting dimension as the corner radius.
        Glide.with(imgPreview)
                .load("file:///android_asset/guild/im_lock.png")
                .apply(new RequestOptions()
                        .transform(new CenterCrop(),
                                new RoundedCorners((int) getResources().getDimension(R.dimen.border_layout_setting))))
                .into(imgPreview);

        addView(listContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fills the list container's native_container view with a native ad, using its
        // shimmarLayout view as the placeholder and the first id from each of the four network id
        // lists.
        AdManager.getInstance(activity).showNativeAd(listContainer.findViewById(R.id.native_container), listContainer.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);

        // --- permission rows, added while something is still missing ---
        updateRowStates();
        // The same four-way grant check is repeated in the preview, lock, password and system-lock
        // handlers and in updateRowStates, so a grant made after the page opened is seen on the
        // next tap.
        boolean adminOk = DeviceAppHelper.hasOverlayPermission(getContext())
                && DeviceAppHelper.hasNotificationAccess(getContext())
                && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && DeviceAppHelper.isAccessibilityEnabled(getContext());
        if (!adminOk) {
            // Permission rows are only added when at least one of the four grants is missing at
            // construction.
            buildRows(false);
        }

        // --- main rows container ---
        container = createSection(4);
        updateRowStates();
        // Lets the password and change-passcode rows animate as setOptionsVisible switches them
        // between VISIBLE and GONE.
        container.setLayoutTransition(new LayoutTransition());

        // preview lock button
        SwitchRow previewRow = new SwitchRow(activity);
        previewRow.useAsButton();
        previewRow.setIconAndText(R.drawable.ic_preview_lockscreen, R.string.preview_lock);
        container.addView(previewRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        previewRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The preview only starts once the interstitial step calls onComplete, and even
                // then only with all four grants; code 7 goes to the service through the base
                // class's createServiceIntent.
                AdManager.getInstance(lockScreenActivity).showInterstitialAd(lockScreenActivity,
                        new AdManager.AdCallback() {
                            public final void onComplete() {
                                boolean adminOk = DeviceAppHelper.hasOverlayPermission(getContext())
                                        && DeviceAppHelper.hasNotificationAccess(getContext())
                                        && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                                        && DeviceAppHelper.isAccessibilityEnabled(getContext());
                                if (adminOk) {
                                    lockScreenActivity.startService(createServiceIntent(7));
                                }
                            }
                        }, AdManager.clickAdSetting);
            }
        });

        // enable lock switch
        boolean lockEnabled = AppSettings.isLockscreen(activity);
        lockSwitch = new SwitchRow(activity);
        lockSwitch.setToggleListener(new SwitchRow.ToggleListener() {
            public final void onToggled(SwitchRow sr, boolean checked) {
                boolean adminOk = DeviceAppHelper.hasOverlayPermission(getContext())
                        && DeviceAppHelper.hasNotificationAccess(getContext())
                        && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        && DeviceAppHelper.isAccessibilityEnabled(getContext());
                // Without the grants, the switch is pushed back off and a stored enabled flag is
                // cleared, so the saved setting cannot stay on while the grants are missing.
                if (!adminOk) {
                    sr.setStatus(false);
                    if (AppSettings.isLockscreen(getContext())) {
                        AppSettings.setLockscreen(getContext(), false);
                    }
                } else if (checked) {
                    AppSettings.setLockscreen(getContext(), true);
                    lockScreenActivity.startService(createServiceIntent(5));
                    setOptionsVisible(true, false);
                    passwordSwitch.setStatus(false);
                } else {
                    // Turning off needs no check when the saved passcode is empty; otherwise it
                    // becomes ACTION_DISABLE_LOCK, and the lock only turns off after PasscodeView
                    // matches the entry against passCode loaded here, while cancel sets the switch
                    // back on.
                    passCode = AppSettings.getPasswordLock(getContext());
                    if (passCode.isEmpty()) {
                        AppSettings.setLockscreen(getContext(), false);
                        lockScreenActivity.startService(createServiceIntent(5));
                        setOptionsVisible(false, false);
                    } else {
                        pendingAction = ACTION_DISABLE_LOCK;
                        showPassView();
                    }
                }
            }
        }, lockEnabled);
        lockSwitch.setIconAndText(R.drawable.ic_lock_screen, R.string.enable_lock);
        container.addView(lockSwitch, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

        // password switch (initially hidden if lock disabled)
        boolean hasPassword = !AppSettings.getPasswordLock(activity).isEmpty();
        passwordSwitch = new SwitchRow(activity);
        passwordSwitch.setToggleListener(new SwitchRow.ToggleListener() {
            public final void onToggled(SwitchRow sr, boolean checked) {
                boolean adminOk = DeviceAppHelper.hasOverlayPermission(getContext())
                        && DeviceAppHelper.hasNotificationAccess(getContext())
                        && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        && DeviceAppHelper.isAccessibilityEnabled(getContext());
                if (!adminOk) {
                    // Without the grants, the toggle is undone by setting the opposite of what the
                    // user chose.
                    sr.setStatus(!checked);
                } else {
                    // Enabling asks for a new code entered twice; disabling first loads the saved
                    // code into passCode so PasscodeView can compare against it.
                    if (checked) {
                        pendingAction = ACTION_ENABLE_PASS;
                    } else {
                        pendingAction = ACTION_DISABLE_PASS;
                        passCode = AppSettings.getPasswordLock(getContext());
                    }
                    showPassView();
                }
            }
        }, lockEnabled && hasPassword);
        passwordSwitch.setIconAndText(R.drawable.ic_password_lock, R.string.password);
        container.addView(passwordSwitch, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

        // change password button (shown only when a passcode is set)
        changePassItem = new SwitchRow(activity);
        changePassItem.useAsButton();
        changePassItem.setIconAndText(R.drawable.ic_change_pass, R.string.change_pass);
        changePassItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager.getInstance(lockScreenActivity).showInterstitialAd(lockScreenActivity,
                        new AdManager.AdCallback() {
                            public final void onComplete() {
                                // Change flow: passCode holds the saved code for the first
                                // verification step, and showPassView passes status 3 so the
                                // overlay starts by asking for it.
                                pendingAction = ACTION_CHANGE_PASS;
                                passCode = AppSettings.getPasswordLock(getContext());
                                showPassView();
                            }
                        }, AdManager.clickAdSetting);
            }
        });
        container.addView(changePassItem, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

        // disable system lock
        SwitchRow disableLockRow = new SwitchRow(activity);
        disableLockRow.useAsButton();
        disableLockRow.markLast();
        disableLockRow.setIconAndText(R.drawable.disable_system_lock, R.string.disable_system_lock);
        container.addView(disableLockRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        disableLockRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean adminOk = DeviceAppHelper.hasOverlayPermission(getContext())
                        && DeviceAppHelper.hasNotificationAccess(getContext())
                        && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        && DeviceAppHelper.isAccessibilityEnabled(getContext());
                // Ignored until all four grants are present; otherwise it opens the system screen
                // for setting a new device lock through ACTION_SET_NEW_PASSWORD.
                if (!adminOk) {
                    return;
                }
                getContext().startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
            }
        });

        // passcode entry overlay
        passView = new PasscodeView(activity);
        passView.setPassEnterResult(passEnterListener);
        // Starts fully transparent; showPassView and hidePassView fade it between 0 and 1.
        passView.setAlpha(0.0f);

        // Runs last because setOptionsVisible touches passwordSwitch and changePassItem, which
        // only exist from this point.
        setOptionsVisible(lockEnabled, hasPassword);
    }

    /** Hides the permission prompt and undims the rows once everything is granted. */
    @Override
    public final void updateRowStates() {
        // The base class work runs first; the rest returns early while permissionContainer is
        // null.
        super.updateRowStates();
        if (permissionContainer == null) return;

        boolean allGranted = DeviceAppHelper.hasOverlayPermission(getContext())
                && DeviceAppHelper.hasNotificationAccess(getContext())
                && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && DeviceAppHelper.isAccessibilityEnabled(getContext());

        if (allGranted) {
            // all granted — hide wizard, show content
            if (permissionContainer.getVisibility() == VISIBLE) {
                permissionContainer.setVisibility(GONE);
            }
            container.setAlpha(1f);
        } else {
            // permissions missing — show wizard, dim content
            if (permissionContainer.getVisibility() == GONE) {
                permissionContainer.setVisibility(VISIBLE);
            }
            // Rows stay clickable at half opacity; the handlers do their own grant check.
            container.setAlpha(0.5f);
        }
    }

    /**
     * Shows or hides sub-options (password switch, change-pass button) based
     * on whether lock is enabled and whether a passcode is set.
     *
     * @param lockEnabled    whether the top-level lock switch is on
     * @param hasPassword    whether a passcode has been saved
     */
    public final void setOptionsVisible(boolean lockEnabled, boolean hasPassword) {
        // Worked cases: (false, any) hides both rows; (true, false) shows only the password
        // switch; (true, true) shows both.
        if (!lockEnabled) {
            passwordSwitch.setVisibility(GONE);
            changePassItem.setVisibility(GONE);
        } else {
            passwordSwitch.setVisibility(VISIBLE);
            if (hasPassword) {
                changePassItem.setVisibility(VISIBLE);
            } else {
                changePassItem.setVisibility(GONE);
            }
        }
    }

    public final void hidePassView() {
        // Fades out over 300 ms and removes the overlay from rootLayout only when the fade ends,
        // so it stays on screen during the animation.
        passView.animate().alpha(0.0f).setDuration(300L)
                .withEndAction(new Runnable() {
                    public final void run() {
                        rootLayout.removeView(passView);
                    }
                }).start();
    }

    public final void showPassView() {
        // Re-adds the overlay only when it is not already a child, since hidePassView removes it;
        // setStatusPass(pendingAction) picks the prompt, so pendingAction must be set before this
        // call.
        if (rootLayout.indexOfChild(passView) == -1) {
            rootLayout.addView(passView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        passView.setStatusPass(pendingAction);
        // The fade-in gets a null end action, so it carries no removal of its own.
        passView.animate().alpha(1.0f).setDuration(300L).withEndAction(null).start();
    }

    // -----------------------------------------------------------------------
    // inner pass-enter callback
    // -----------------------------------------------------------------------

    public final class PassEnterHandler implements PasscodeView.PassEnterListener {
        /**
         * The outer instance given at construction; PasscodeView reaches all owner state through
         * this field.
         */
        final LockScreenSettings owner;

        PassEnterHandler(LockScreenSettings owner) { this.owner = owner; }

        /** Passcode entry cancelled: put the toggled switch back and close the overlay. */
        public final void cancel() {
            // Restores each switch to the state it had before the tap that started the flow;
            // ACTION_CHANGE_PASS has no switch, so for it this only resets the action and closes
            // the overlay.
            int action = owner.pendingAction;
            if      (action == ACTION_ENABLE_PASS)  passwordSwitch.setStatus(false);
            else if (action == ACTION_DISABLE_PASS) passwordSwitch.setStatus(true);
            else if (action == ACTION_DISABLE_LOCK) lockSwitch.setStatus(true);
            owner.pendingAction = ACTION_NONE;
            owner.hidePassView();
        }
    }
}

/*
 * Settings screen for the control center: two switches (tap to open the panel, vibrate) and a row
 * that opens ChooseFavoriteAppActivity. onCreate binds the views and shows banner and native ads
 * when AdManager's static flags allow them. It then loads the switch states at once, or, when
 * overlay drawing is not allowed, first launches PermissionActivity and finishes the setup in
 * onActivityResult. Row clicks and switch changes both update the switches and the mirrored fields
 * tapOpenPanelOn and vibrateOn, which the row handlers read to decide which way to toggle. Every
 * touch passes through a TouchInterceptor before normal dispatch, and ad-gated navigation (back,
 * favorite row) runs its action as the interstitial's callback.
 */
package com.zaltadex.iscreen.controlcenter.ui.activites;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaltadex.iscreen.R;
import com.suke.widget.SwitchButton;

import app.prefs.store.utils.BackupUtils;
import app.dialog.LoadingDialog;
import com.pesonal.adsdk.AdManager;
import app.screen.main.ui.touch.TouchInterceptor;

public class SettingControlCenter extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener, TouchInterceptor.TouchInterceptorListener {
    @BindView(R.id.rl_controller_favorite)
    public RelativeLayout rllFavorite;
    public LoadingDialog loadingDialog;
    @BindView(R.id.sw_tap_open_panel)
    public SwitchButton swTapOpenPanel;
    @BindView(R.id.sw_vibrate)
    public SwitchButton swVibrate;
    /**
     * Mirror of swTapOpenPanel's state; the row click handler reads this flag, not the switch, to
     * pick the new state, so every path that changes the switch must update it too.
     */
    public boolean tapOpenPanelOn = false;
    /**
     * Mirror of swVibrate's state, read by the vibrate row handler to decide which way to flip.
     */
    public boolean vibrateOn = false;

    /**
     * The only permission list that hasPermissions is asked about, from onActivityResult and
     * onRequestPermissionsResult.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Created at the end of onCreate; dispatchTouchEvent reads it on every touch.
     */
    public TouchInterceptor touchHandler;

    /**
     * Copied from AdManager's static settings in onCreate; each ad branch compares them with "1"
     * or "2" and treats any other value as no ad.
     */
    public String adsEnabled;
    public String panelAdType;
    public String backAdType;


    /**
     * Returns false as soon as one permission is not granted; below API 23 the check is skipped so
     * the result is true, and an empty list also gives true.
     */
    public boolean hasPermissions(String... permissions) {
        boolean isNotExist = true;
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SettingControlCenter.this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                isNotExist = false;
                break;
            }
        }
        return isNotExist;
    }
    /**
     * Builds a cancellable loading dialog, then sets each switch and its mirror flag from storage:
     * TAP_OPEN_PANEL counts as on only when it equals 1, and SW_VIBRATE defaults to false when
     * absent. The switches must already be bound; an exception while creating the dialog is only
     * printed, so the switch setup still runs.
     */
    public final void initSwitchStates() {
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.message = "Loading...";
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (BackupUtils.getInt("TAP_OPEN_PANEL", this) == 1) {
            swTapOpenPanel.setChecked(true);   // Nếu giá trị lưu trữ là 1 - bật sw
            tapOpenPanelOn = true;
        } else {
            swTapOpenPanel.setChecked(false);
            tapOpenPanelOn = false;
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SW_VIBRATE", false)) {
            swVibrate.setChecked(true);
            vibrateOn = true;
        } else {
            swVibrate.setChecked(false);
            vibrateOn = false;
        }
    }
    /**
     * Resets POSITION_PANEL to 0 each time it runs, then routes both switches' changes to
     * onCheckedChanged; onCreate can call it twice, which repeats the reset and reattaches the
     * same listener.
     */
    public final void setupListeners() {
        BackupUtils.putInt("POSITION_PANEL", 0, this);
        swVibrate.setOnCheckedChangeListener(this);
        swTapOpenPanel.setOnCheckedChangeListener(this);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the interceptor is enabled, the event first goes to its gesture detector and may be
        // rewritten: in mode 1 every event reaches the views as a cancel; in mode 2 an action of
        // -13 becomes an up, an event the detector handled becomes a cancel, and otherwise a
        // pending down is replayed as a down with the flag cleared so it replays only once. Other
        // modes leave the event unchanged, and super always dispatches the result.
        TouchInterceptor touchInterceptor = this.touchHandler;
        if (touchInterceptor.enabled) {
            boolean handled = touchInterceptor.gestureDetector.onTouchEvent(event);
            int mode = touchInterceptor.mode;
            if (mode == 1) {
                event.setAction(MotionEvent.ACTION_CANCEL);
            } else if (mode == 2) {
                if (event.getAction() == -13) {
                    event.setAction(MotionEvent.ACTION_UP);
                }
                else
                if (handled) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                } else if (touchInterceptor.pendingDown) {
                    event.setAction(MotionEvent.ACTION_DOWN);
                    touchInterceptor.pendingDown = false;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Mirrors each switch into its field and saves it, TAP_OPEN_PANEL as 1 or 0 and SW_VIBRATE as
     * a boolean; other ids are ignored.
     */
    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        switch (switchButton.getId()) {
            case R.id.sw_tap_open_panel:
                if (isChecked) {
                    swTapOpenPanel.setChecked(true);
                    BackupUtils.putInt("TAP_OPEN_PANEL", 1, this);
                    tapOpenPanelOn = true;
                } else {
                    swTapOpenPanel.setChecked(false);
                    BackupUtils.putInt("TAP_OPEN_PANEL", 0, this);
                    tapOpenPanelOn = false;

                }
                break;
            case R.id.sw_vibrate:
                if (isChecked) {
                    swVibrate.setChecked(true);
                    BackupUtils.putBoolean("SW_VIBRATE", true, this);
                    vibrateOn = true;
                } else {
                    swVibrate.setChecked(false);
                    BackupUtils.putBoolean("SW_VIBRATE", false, this);
                    vibrateOn = false;
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 9999 is PermissionActivity from onCreate: RESULT_OK (-1) rebinds the views and finishes
        // the switch setup, any other result leaves through onBackPressed. 3 is the app details
        // page opened from onRequestPermissionsResult; if storage read is granted on return,
        // CONSTANTS_READ_STORAGE is stored. 2000 is consumed without reaching super.
        switch (requestCode) {
            case 2000:
                break;
            case 3:
                if (hasPermissions(STORAGE_PERMISSIONS)) {
                    BackupUtils.putInt("CONSTANTS_READ_STORAGE", 2222, this);
                }
                break;
            case 9999:
                if (resultCode == -1) {
                    ButterKnife.bind(this);
                    initSwitchStates();
                    setupListeners();
                } else {
                    this.onBackPressed();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }
    /**
     * Finishes only after the back interstitial completes when ads are on and backAdType is "1" or
     * "2" (both branches make the same call); otherwise finishes at once. The back icon, the home
     * menu item and a refused overlay permission all end here.
     */
    @Override
    public void onBackPressed() {
        AdManager adHelper = AdManager.getInstance(this);
        if (adsEnabled.equals("1")) {
            if (backAdType.equals("1")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else if (backAdType.equals("2")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
    @Override
    @OnClick
    public void onClick(View v) {
        // Receives row clicks forwarded by the binding class. The favorite row opens
        // ChooseFavoriteAppActivity; with ads on and panelAdType "1" or "2", the start is deferred
        // to the interstitial's callback.
        switch (v.getId()) {
            case R.id.rl_controller_favorite:
                Intent intent = new Intent(SettingControlCenter.this, ChooseFavoriteAppActivity.class);
                if(adsEnabled.equals("1"))
                {
                    AdManager adHelper=AdManager.getInstance(this);
                    if(panelAdType.equals("1"))
                    {
                        adHelper.showInterstitialAd(this, () -> startActivity(intent), AdManager.clickAdSetting);
                    }
                    else if(panelAdType.equals("2"))
                    {
                        adHelper.showInterstitialAd(this, () -> startActivity(intent), AdManager.clickAdSetting);
                    }
                    else
                    {
                        startActivity(intent);
                    }
                }
                else
                {
                    startActivity(intent);
                }
                break;
            case R.id.rl_tap_open_panel:
                // Here the ad callback is empty, so the toggle below runs immediately without
                // waiting for the ad.
                if(adsEnabled.equals("1")) {
                    AdManager adHelper=AdManager.getInstance(this);
                    if(panelAdType.equals("1")) {
                        adHelper.showInterstitialAd(this, () -> { }, AdManager.clickAdSetting);
                    }
                    else if(panelAdType.equals("2")) {
                        adHelper.showInterstitialAd(this, () -> { }, AdManager.clickAdSetting);
                    }
                }
                // The new state comes from tapOpenPanelOn rather than the switch.
                if (!tapOpenPanelOn) {
                    swTapOpenPanel.setChecked(true);
                    BackupUtils.putInt("TAP_OPEN_PANEL", 1, this);
                    tapOpenPanelOn = true;
                } else {
                    swTapOpenPanel.setChecked(false);
                    tapOpenPanelOn = false;
                }
                break;
            case R.id.rl_vibrate:
                if(adsEnabled.equals("1")) {
                    AdManager adHelper=AdManager.getInstance(this);
                    if(panelAdType.equals("1")) {
                        adHelper.showInterstitialAd(this, () -> { }, AdManager.clickAdSetting);
                    }
                    else if(panelAdType.equals("2")) {
                        adHelper.showInterstitialAd(this, () -> { }, AdManager.clickAdSetting);
                    }
                }
                // Flips vibrate from the mirrored flag and saves SW_VIBRATE either way.
                if (!vibrateOn) {
                    swVibrate.setChecked(true);
                    BackupUtils.putBoolean("SW_VIBRATE", true, this);
                    vibrateOn = true;
                } else {
                    swVibrate.setChecked(false);
                    BackupUtils.putBoolean("SW_VIBRATE", false, this);
                    vibrateOn = false;
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_controlcenter);
        // Binding must happen before any switch is touched by initSwitchStates or setupListeners.
        ButterKnife.bind(this);

        adsEnabled = AdManager.adsEnabled;
        panelAdType = AdManager.clickAdType;

        String panelSettingBannerType = AdManager.bannerAdType;
        String panelSettingNativelType = AdManager.nativeAdType;
        backAdType=AdManager.backAdType;

        // Banner and native ads show only for type "1" or "2", each with the first ID from every
        // network list; any other value shows nothing.
        if (adsEnabled.equals("1")) {
            AdManager adHelper = AdManager.getInstance(this);
            if (panelSettingBannerType.equals("1")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            } else if (panelSettingBannerType.equals("2")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);

            }

            if (panelSettingNativelType.equals("1")) {
                adHelper.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            } else if (panelSettingNativelType.equals("2")) {
                adHelper.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);

            }
        }
        findViewById(R.id.iv_back_music_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without overlay permission on API 23 and later, switch setup waits for
        // PermissionActivity's result under request 9999; otherwise it runs now.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(this, PermissionActivity.class), 9999);
        } else {
            initSwitchStates();
            setupListeners();
        }

        touchHandler = new TouchInterceptor(this, this);
        // Runs on both paths, so the switch listeners are attached and POSITION_PANEL reset even
        // while the permission result is still pending.
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts only permissions for which no rationale should be shown: granted ones go into
        // CountPermission, denied ones into Never_again. With two permissions both granted, 2
        // equals the length and the success path runs; one denied with the rationale suppressed
        // gives Never_again 1, which opens this app's system details page under request 3 while
        // storage read is still missing. A denial that still allows a rationale is counted in
        // neither, and an empty array gives 0 == 0, the success path.
        int CountPermission = 0;
        int Never_again = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    CountPermission++;
                } else {
                    Never_again++;
                }
            }
        }
        if (Never_again != 0) {
            Log.e("SettingControlCenter", "Never_again: ");
            if (Build.VERSION.SDK_INT >= 23 && !hasPermissions(STORAGE_PERMISSIONS)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivityForResult(intent, 3);
                Log.e("SettingControlCenter", "openSettingsPermission: ");
            }
        } else if (CountPermission == permissions.length) {
            Log.e("SettingControlCenter", "Xin quyền: ");
            // Request code 1 also opens ChooseAppActivity; every success stores
            // CONSTANTS_READ_STORAGE.
            if (requestCode == 1) {
                Intent intent = new Intent(SettingControlCenter.this, ChooseAppActivity.class);
                startActivity(intent);
            }
            BackupUtils.putInt("CONSTANTS_READ_STORAGE", 2222, this);
        } else {
            Log.e("SettingControlCenter", "Không xin quyền: ");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
}

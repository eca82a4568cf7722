package com.zaltadex.iscreen.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.onesignal.d2_2;
import com.pesonal.adsdk.e_2;
import com.safedk.android.utils.Logger;

import app.callback.AppearanceSettingsView;
import app.callback.NativeAdHost;
import app.dialog.PermissionDialog;
import app.dialog.PermissionListener2;
import app.flow.BaseActivity;
import app.overlay.TouchLockScrollView;
import app.util2.AppSettings;

/**
 * Appearance settings screen: label and icon size seek bars inside a scroll view, plus a
 * permission dialog.
 */
public class ActivityChangeLayout extends BaseActivity implements NativeAdHost {
    public PermissionDialog permissionDialog;

    // Logs the call and starts the activity, skipping a null intent.
    private static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.iiiii_activity_mychangelayout);
        e_2.g(this).w((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), e_2.R[0], e_2.c0_3[0], e_2.U[0], e_2.X[0]);
        e_2.g(this).r(this, e_2.S[0], e_2.a0[0], e_2.V[0], e_2.Y[0]);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_back);
        // Background colour follows the launcher theme setting.
        if (AppSettings.isThemeLauncher(this)) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_lay);
        View nativeItemView = getLayoutInflater().inflate(R.layout.nativeitem, null);
        TouchLockScrollView touchLockScrollView = new TouchLockScrollView(this);
        touchLockScrollView.setFillViewport(true);
        touchLockScrollView.setVerticalScrollBarEnabled(false);
        d2_2.f(touchLockScrollView);
        AppearanceSettingsView appearanceSettingsView = new AppearanceSettingsView(nativeItemView, this);
        appearanceSettingsView.host = this;
        // Both seek bars get the same scroll view instance that is then added to main_lay.
        appearanceSettingsView.labelSizeSeekBar.setMyScrollView(touchLockScrollView);
        appearanceSettingsView.iconSizeSeekBar.setMyScrollView(touchLockScrollView);
        // -1 is MATCH_PARENT in both directions; with fillViewport the content fills the screen
        // even when shorter.
        touchLockScrollView.addView(appearanceSettingsView, -1, -1);
        mainLayout.addView(touchLockScrollView, -1, -1);
        // Notification, write-settings and location requests do nothing on this screen.
        this.permissionDialog = new PermissionDialog(this, new PermissionListener2() {
            @Override
            public final void requestNotificationAccess() {
            }

            @Override
            public final void requestWriteSettings() {
            }

            @Override
            public final void requestOverlayPermission() {
                // The overlay settings action exists only from API 23; below that the button does
                // nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    startActivitySafely(ActivityChangeLayout.this, new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ActivityChangeLayout.this.getPackageName())));
                }
            }

            @Override
            public final void requestLocationPermission() {
            }

            @Override
            public final void requestAccessibilityPermission() {
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // 1342177280 = 0x50000000 = FLAG_ACTIVITY_NEW_TASK (0x10000000) |
                // FLAG_ACTIVITY_NO_HISTORY (0x40000000).
                intent.addFlags(1342177280);
                startActivitySafely(ActivityChangeLayout.this, intent);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        PermissionDialog permissionDialog = this.permissionDialog;
        // Button states are refreshed on return from system settings, where a permission may have
        // changed. The dialog is created in onCreate, so it is never null here.
        if (permissionDialog.isShowing()) {
            permissionDialog.updateButtonStates();
        }
    }

    @Override
    public final void onBackPressed() {
        // finish() runs only inside the callback passed to z, not directly on back press.
        e_2.g(this).z(this, new e_2.n_2() {
            @Override
            public final void a() {
                ActivityChangeLayout.this.finish();
            }
        }, e_2.L);
    }
}

/*
 * Activity for appearance settings. onCreate shows a banner ad, preloads an interstitial and picks
 * a light or dark background from the theme setting. It then places an AppearanceSettingsView
 * inside an overscrolling TouchLockScrollView, which both size seek bars also receive. It builds a
 * PermissionDialog whose button states are refreshed in onResume while the dialog is showing, so a
 * change made in system settings shows up on return. Back press shows an interstitial, and the
 * activity finishes only when that ad's callback completes.
 */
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
import com.pesonal.adsdk.AdManager;
import com.safedk.android.utils.Logger;

import app.callback.AppearanceSettingsView;
import app.callback.NativeAdHost;
import app.dialog.PermissionDialog;
import app.dialog.PermissionListener2;
import app.flow.BaseActivity;
import app.overlay.TouchLockScrollView;
import app.util2.AppSettings;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ActivityChangeLayout extends BaseActivity implements NativeAdHost {
    /**
     * Assigned at the end of onCreate. onResume uses it without a null check, so it must be set
     * before the first resume.
     */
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
        // Index 0 of each network's id array is used, and the arrays are passed in the order
        // first, fourth, second, third.
        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_back);
        // A true theme setting selects the main background color; false selects the dark one.
        if (AppSettings.isThemeLauncher(this)) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_lay);
        // Inflated without a parent and handed to AppearanceSettingsView rather than added to a
        // layout directly.
        View nativeItemView = getLayoutInflater().inflate(R.layout.nativeitem, null);
        TouchLockScrollView touchLockScrollView = new TouchLockScrollView(this);
        touchLockScrollView.setFillViewport(true);
        touchLockScrollView.setVerticalScrollBarEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(touchLockScrollView);
        AppearanceSettingsView appearanceSettingsView = new AppearanceSettingsView(nativeItemView, this);
        appearanceSettingsView.host = this;
        appearanceSettingsView.labelSizeSeekBar.setMyScrollView(touchLockScrollView);
        appearanceSettingsView.iconSizeSeekBar.setMyScrollView(touchLockScrollView);
        // -1 is MATCH_PARENT for width and height. Together with setFillViewport, the settings
        // view stretches to at least the height of the scroll view.
        touchLockScrollView.addView(appearanceSettingsView, -1, -1);
        mainLayout.addView(touchLockScrollView, -1, -1);
        // Only the overlay and accessibility buttons of the dialog act on this screen.
        this.permissionDialog = new PermissionDialog(this, new PermissionListener2() {
            @Override
            public final void onOverlayRequested() {
            }

            @Override
            public final void onServiceRequested() {
            }

            @Override
            public final void onOpenSettings() {
                // The overlay permission screen is opened only on API 23 and above; on older
                // versions this button does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    startActivitySafely(ActivityChangeLayout.this, new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ActivityChangeLayout.this.getPackageName())));
                }
            }

            @Override
            public final void onCancelled() {
            }

            @Override
            public final void onConfirmed() {
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                intent.addFlags(1342177280);
                startActivitySafely(ActivityChangeLayout.this, intent);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        PermissionDialog permissionDialog = this.permissionDialog;
        // Button states are refreshed only while the dialog is visible, which covers a return from
        // the settings screens it opened.
        if (permissionDialog.isShowing()) {
            permissionDialog.updateButtonStates();
        }
    }

    @Override
    public final void onBackPressed() {
        // finish() runs only inside the ad callback, not directly on back press.
        AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
            @Override
            public final void onComplete() {
                ActivityChangeLayout.this.finish();
            }
        }, AdManager.backAdSetting);
    }
}

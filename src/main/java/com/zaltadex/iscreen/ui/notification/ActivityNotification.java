/*
 * Shows the notification settings screen: it sets up ads and a themed background, then builds a
 * NotificationSettingsView from an inflated layout and fills the main container with it. The view
 * is kept in the inherited settingsView field and linked back to this activity and to rlMain,
 * which hosts its resize picker. A back press first closes that picker if it is attached to
 * rlMain; only otherwise is a back interstitial shown, and the activity closes after it completes.
 */
package com.zaltadex.iscreen.ui.notification;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;

import app.notificationsettings.NotificationSettingsView;
import app.flow.BaseActivity;
import app.util2.AppSettings;
import app.widget2.PermissionSettingsView;

/**
 * activity de hien thi cac noi dung
 */
public class ActivityNotification extends BaseActivity {

    // == Lifecycle ==
    /**
     * @param savedInstanceState mot doi tuong bundle luu cac trang thai
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.iiiii_activity_mynotification);
        // Only the first id of each ad network's array is passed, for both the banner and the
        // interstitial.
        AdManager.getInstance(this).showBannerAd(findViewById(R.id.banner_container),findViewById(R.id.shimmarLayout1),AdManager.firstNetworkBannerIds[0],AdManager.fourthNetworkBannerIds[0],AdManager.secondNetworkBannerIds[0],AdManager.thirdNetworkBannerIds[0]);
        AdManager.getInstance(this).loadInterstitialAd(this,AdManager.firstNetworkInterstitialIds[0],AdManager.fourthNetworkInterstitialIds[0],AdManager.secondNetworkInterstitialIds[0],AdManager.thirdNetworkInterstitialIds[0]);
        // The light background is used when isThemeLauncher is true and the dark one otherwise.
        boolean isClear = AppSettings.isThemeLauncher(this);
        LinearLayout lin = findViewById(R.id.lin_back);
        if (isClear) {
            lin.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            lin.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        RelativeLayout rlMain = findViewById(R.id.rlMain);
        ViewGroup layout = findViewById(R.id.main_lay);

        View view = this.getLayoutInflater().inflate(R.layout.nativeitem, null);
        // settingsView is replaced here, and later code casts it back to NotificationSettingsView.
        this.settingsView = new NotificationSettingsView(view, this);
        ((NotificationSettingsView) this.settingsView).setDialogPerResult(this);
        final PermissionSettingsView settingsView = this.settingsView;
        final NotificationSettingsView viewGroup = (NotificationSettingsView) settingsView;

        // resizeContainer must be set before any back press, because onBackPressed checks whether
        // the resize picker is a child of it.
        viewGroup.notificationActivity = this;
        viewGroup.resizeContainer = rlMain;
        // The two -1 values are MATCH_PARENT for width and height.
        layout.addView(settingsView, -1, -1);
    }

    // == Event Handlers ==
    /**
     * ham goi lai khi bam nut quay ve
     */
    @Override
    public final void onBackPressed() {

        final NotificationSettingsView settingsView = (NotificationSettingsView) this.settingsView;
        final boolean isHiddenResizer;

        // neu dang hien khung chinh kich thuoc thi chi an no
        if (settingsView.resizeContainer.indexOfChild(settingsView.resizePicker) == -1) {

            // indexOfChild returns -1 when the picker is not attached, so nothing is hidden and
            // the back press goes on to leave the screen.
            isHiddenResizer = false;
        } else {

            settingsView.resizePicker.hide();
            isHiddenResizer = true;
        }

        // One back press does one thing: close the resize picker or leave the screen, never both.
        if(!isHiddenResizer) {

            AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public final void onComplete() {

                    // super.onBackPressed runs only inside the ad callback, so the screen stays
                    // open until the ad flow calls onComplete.
                    ActivityNotification.super.onBackPressed();
                }
            }, AdManager.backAdSetting);
        }
    }
}

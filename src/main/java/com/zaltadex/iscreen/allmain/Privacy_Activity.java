package com.zaltadex.iscreen.allmain;

import android.app.Activity;
import android.os.Bundle;

import com.zaltadex.iscreen.R;

import lib.app.core.ads.AdConfig;
import lib.app.core.ads.AdHelper;

/**
 * Privacy screen using the same flag scheme as MainActivity4, read from the privacy-specific
 * AdConfig fields. These must be non-null.
 */
public class Privacy_Activity extends Activity {

    public String adEnabled, exitAdMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        adEnabled = AdConfig.privacyAdsEnabled;
        String startAdMode = AdConfig.privacyStartAdMode;
        String bannerAdType = AdConfig.privacyBannerAdType;
        String nativeAdType = AdConfig.privacyNativeAdType;
        exitAdMode = AdConfig.privacyExitAdMode;

        // Only "1" enables ads. Banner and native types "1" or "2" pick a loader, and anything
        // else leaves that slot empty. activity_privacy must contain the same container IDs.
        if (adEnabled.equals("1")) {
            AdHelper adHelper = new AdHelper();
            if (bannerAdType.equals("1")) {
                adHelper.loadBannerModeOne(this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
            } else if (bannerAdType.equals("2")) {
                adHelper.loadBannerModeTwo(this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
            }
            if (nativeAdType.equals("1")) {
                adHelper.loadNativeModeOne(this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container, R.id.admobnativead_container, R.id.startappnative);
            } else if (nativeAdType.equals("2")) {
                adHelper.loadNativeModeTwo(this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container, R.id.admobnativead_container, R.id.startappnative);
            }
        }

    }


    @Override
    public void onBackPressed() {
        AdHelper adHelper = new AdHelper();
        // For exit modes "1" and "2", finish() is not called here, so AdHelper handles leaving the
        // screen.
        if (adEnabled.equals("1")) {
            if (exitAdMode.equals("1")) {
                adHelper.showExitAdModeOne(this);
            } else if (exitAdMode.equals("2")) {
                adHelper.showExitAdModeTwo(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}

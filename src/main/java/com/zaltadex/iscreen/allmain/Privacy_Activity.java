/*
 * Shows the privacy screen and, when ads are enabled, requests banner and native ads from
 * AdManager once in onCreate. Back presses go through the same gate as the main menu: a back
 * interstitial for modes "1" or "2", otherwise an immediate finish.
 */
package com.zaltadex.iscreen.allmain;

import android.app.Activity;
import android.os.Bundle;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;


public class Privacy_Activity extends Activity {

    /**
     * These are set in onCreate and read again in onBackPressed, so they have to outlive onCreate
     * as fields.
     */
    public String adEnabled, exitAdMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // The flags are copied once, so later changes to AdManager's static fields do not affect
        // this screen.
        adEnabled = AdManager.adsEnabled;
        String startAdMode = AdManager.clickAdType;
        String bannerAdType = AdManager.bannerAdType;
        String nativeAdType = AdManager.nativeAdType;
        exitAdMode = AdManager.backAdType;

        // Banner and native ads are decided separately; only the first ID of each network's array
        // is passed.
        if (adEnabled.equals("1")) {
            AdManager adHelper = AdManager.getInstance(this);
            if (bannerAdType.equals("1")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            } else if (bannerAdType.equals("2")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            }
            if (nativeAdType.equals("1")) {
                adHelper.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            } else if (nativeAdType.equals("2")) {
                adHelper.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // The AdManager instance is fetched even when ads are off; only the flags decide whether
        // the interstitial runs before finish.
        AdManager adHelper = AdManager.getInstance(this);
        if (adEnabled.equals("1")) {
            if (exitAdMode.equals("1")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else if (exitAdMode.equals("2")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}

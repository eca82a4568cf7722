/*
 * Hub screen with three buttons leading to HomeActivity, WallpaperActivity and
 * SettingControlCenter, each optionally preceded by an interstitial. onCreate copies AdManager's
 * setting strings and keeps adsEnabled and interstitialType in fields for onBackPressed.
 * onBackPressed finishes the screen either directly or through the back interstitial's callback. A
 * "1" in adsEnabled enables ads; the type strings then pick the ad call for "1" or "2", and any
 * other value navigates directly. Banner, native and backup ads are placed at creation, the same
 * way as in MainActivity2 and ExitActivity6.
 */
package com.zaltadex.iscreen.allmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.activity.WallpaperActivity;
import com.zaltadex.iscreen.controlcenter.ui.activites.SettingControlCenter;


public class MainActivity3 extends AppCompatActivity {
    public String adsEnabled;
    public String interstitialType;

    @Override
    public void onBackPressed() {


        // The instance is fetched before the adsEnabled check, so it is requested even when ads
        // are off.
        AdManager adHelper = AdManager.getInstance(this);
        if (adsEnabled.equals("1")) {
            if (interstitialType.equals("1")) {

                // this::finish is the callback, so in this branch the screen closes only when
                // AdManager invokes it, while the no-ad branches finish at once.
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else if (interstitialType.equals("2")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);


            adsEnabled = AdManager.adsEnabled;
            String clickAdType = AdManager.clickAdType;

            String bannerAdType = AdManager.bannerAdType;
            String nativeAdType = AdManager.nativeAdType;
            String backupAdType = AdManager.backupAdType;
            // Back presses read backAdType and clicks read clickAdType, so the two can be set
            // independently.
            interstitialType = AdManager.backAdType;
            // Captured for the click listeners, where this refers to the listener object.
            final MainActivity3 activity = MainActivity3.this;

            Button start = (Button) findViewById(R.id.start);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // None of the button paths finish this screen, so returning from HomeActivity
                    // lands here.
                    final Intent intent = new Intent(activity, HomeActivity.class);
                    if (adsEnabled.equals("1")) {
                        AdManager adHelper = AdManager.getInstance(activity);
                        if (clickAdType.equals("1")) {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        } else if (clickAdType.equals("2")) {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                }
            });
            Button wallpaper = (Button) findViewById(R.id.wallpaper);
            wallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity3.this, WallpaperActivity.class);
                    // Turns off the transition animation for the wallpaper screen. The lambdas
                    // below can capture intent because it is never reassigned.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (adsEnabled.equals("1")) {
                        AdManager adHelper = AdManager.getInstance(activity);
                        if (clickAdType.equals("1")) {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        } else if (clickAdType.equals("2")) {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                }
            });
            // Looked up as a plain View, so any view type with this id works as the trigger.
            View settingControlCenter = (View) findViewById(R.id.settingcontrol);
            settingControlCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity3.this, SettingControlCenter.class);
                    // Accessed through the instance, this is the same static constant as
                    // Intent.FLAG_ACTIVITY_NO_ANIMATION.
                    intent.addFlags(intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (adsEnabled.equals("1")) {
                        AdManager adHelper = AdManager.getInstance(activity);
                        if (clickAdType.equals("1")) {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        } else if (clickAdType.equals("2")) {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                }
            });

            // Types "1" and "2" make the same call, using index 0 of every network id array, so
            // each array needs at least one entry. Any other value makes no call.
            if (adsEnabled.equals("1")) {
                AdManager adHelper = AdManager.getInstance(activity);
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
            // Runs whether or not ads are enabled, and passes both strings to AdManager.
            AdManager.showBackupAd(MainActivity3.this, getWindow().getDecorView().findViewById(android.R.id.content), adsEnabled, backupAdType);

    }
}

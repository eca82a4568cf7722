package com.zaltadex.iscreen.allmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import c.b.c.j_2;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.activity.HomeActivity;
import com.zaltadex.iscreen.activity.WallpaperActivity;
import com.zaltadex.iscreen.controlcenter.ui.activites.SettingControlCenter;

import e.ads.common.util.AdConfig;
import e.ads.common.util.AdHelper;

/**
 * Hub screen opening HomeActivity, WallpaperActivity and SettingControlCenter, each optionally
 * behind an interstitial.
 */
public class MainActivity3 extends j_2 {
    public String adsEnabled;
    public String interstitialType;

    /**
     * Back closes this screen, through an exit interstitial for types "1" and "2". Unlike
     * MainActivity2, it has no exit confirmation screen.
     */
    @Override
    public void onBackPressed() {


        AdHelper adHelper = new AdHelper();
        if (adsEnabled.equals("1")) {
            if (interstitialType.equals("1")) {

                adHelper.showFacebookExitInterstitial(MainActivity3.this);
            } else if (interstitialType.equals("2")) {
                adHelper.showAdmobExitInterstitial(MainActivity3.this);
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


            // Read once in onCreate. Only the exact string "1" enables ads, and only "1" or "2"
            // picks an ad type.
            adsEnabled = AdConfig.main3AdsEnabled;
            String clickAdType = AdConfig.main3ClickAdType;

            String bannerAdType = AdConfig.main3BannerType;
            String nativeAdType = AdConfig.main3NativeType;
            String backupAdType = AdConfig.main3BackupType;
            interstitialType = AdConfig.main3InterstitialType;
            final MainActivity3 activity = MainActivity3.this;

            Button start = (Button) findViewById(R.id.start);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any click type other than "1" or "2" starts intent without an ad. This
                    // activity stays open under the new screen.
                    final Intent intent = new Intent(activity, HomeActivity.class);
                    if (adsEnabled.equals("1")) {
                        AdHelper adHelper = new AdHelper();
                        if (clickAdType.equals("1")) {
                            adHelper.showFacebookInterstitial(activity, intent);
                        } else if (clickAdType.equals("2")) {
                            adHelper.showAdmobInterstitial(activity, intent);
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
                    // The flag is added before the intent reaches the helper, so it applies
                    // whichever path starts the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (adsEnabled.equals("1")) {
                        AdHelper adHelper = new AdHelper();
                        if (clickAdType.equals("1")) {
                            adHelper.showFacebookInterstitial(activity, intent);
                        } else if (clickAdType.equals("2")) {
                            adHelper.showAdmobInterstitial(activity, intent);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                }
            });
            View settingControlCenter = (View) findViewById(R.id.settingcontrol);
            settingControlCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity3.this, SettingControlCenter.class);
                    // Accessing the constant through the instance gives the same static value as
                    // Intent.FLAG_ACTIVITY_NO_ANIMATION.
                    intent.addFlags(intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (adsEnabled.equals("1")) {
                        AdHelper adHelper = new AdHelper();
                        if (clickAdType.equals("1")) {
                            adHelper.showFacebookInterstitial(activity, intent);
                        } else if (clickAdType.equals("2")) {
                            adHelper.showAdmobInterstitial(activity, intent);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                }
            });

            if (adsEnabled.equals("1")) {
                AdHelper adHelper = new AdHelper();
                if (bannerAdType.equals("1")) {
                    adHelper.showFacebookBanner(MainActivity3.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
                } else if (bannerAdType.equals("2")) {
                    adHelper.showAdmobBanner(MainActivity3.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
                }
                if (nativeAdType.equals("1")) {
                    adHelper.showFacebookNative(MainActivity3.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container, R.id.admobnativead_container, R.id.startappnative);
                } else if (nativeAdType.equals("2")) {
                    adHelper.showAdmobNative(MainActivity3.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container, R.id.admobnativead_container, R.id.startappnative);
                }
            }
            // Always called, even with ads off, with adsEnabled and backupAdType passed through.
            e.g.b.b.a_2.i0(MainActivity3.this, getWindow().getDecorView().findViewById(android.R.id.content), adsEnabled, backupAdType);

    }
}

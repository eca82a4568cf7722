/*
 * Start screen that opens MainActivity4 and Privacy_Activity, each behind an optional
 * interstitial, and sends back presses to ExitActivity6. onCreate reads the ad settings from
 * AdManager's static strings once. The back handler uses the stored adsEnabled and
 * interstitialType fields, so onBackPressed needs onCreate to have run. Every path first checks
 * adsEnabled for "1", then a type of "1" or "2" picks the ad call, and any other value navigates
 * directly. Banner, native and backup ads are placed on the layout's containers when the screen is
 * created.
 */
package com.zaltadex.iscreen.allmain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;


public class MainActivity2 extends AppCompatActivity {
    public String adsEnabled;
    /**
     * Holds AdManager.backAdType rather than clickAdType, so back presses follow their own
     * setting.
     */
    public String interstitialType;

    @Override
    public void onBackPressed() {
        Activity context = MainActivity2.this;
        final Intent intent = new Intent(context, ExitActivity6.class);

        AdManager adHelper = AdManager.getInstance(context);
        if (adsEnabled.equals("1")) {
            if (interstitialType.equals("1")) {
                // The callback starts ExitActivity6 and finishes this screen, the same pair the
                // no-ad branches run, so every branch that navigates also leaves this activity.
                adHelper.showBackInterstitialAd(context, () -> { startActivity(intent); finish(); }, AdManager.backAdSetting);
            }else if (interstitialType.equals("2"))
            {
                adHelper.showBackInterstitialAd(context, () -> { startActivity(intent); finish(); }, AdManager.backAdSetting);

            }
            else {
                startActivity(intent);
                finish();
            }
        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.allmain_activity_main2);


            // Local copies are taken once, and the click listeners capture clickAdType as it is
            // now.
            adsEnabled = AdManager.adsEnabled;
            String clickAdType = AdManager.clickAdType;

            String bannerAdType = AdManager.bannerAdType;
            String nativeAdType = AdManager.nativeAdType;
            String backupAdType = AdManager.backupAdType;
            interstitialType = AdManager.backAdType;

            // Captured for the click listeners, where this refers to the listener object.
            final MainActivity2 activity = MainActivity2.this;

            Button start = (Button) findViewById(R.id.start);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In the ad branches, startActivity runs only inside the callback handed to
                    // AdManager. This screen is never finished, so back returns here.
                    final Intent intent = new Intent(MainActivity2.this, MainActivity4.class);
                    if (adsEnabled.equals("1")) {
                        AdManager adHelper = AdManager.getInstance(activity);
                        if (clickAdType.equals("1")) {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        }else if (clickAdType.equals("2"))
                        {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        }
                        else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                }
            });
            Button privacy = (Button) findViewById(R.id.privacy);
            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as the start button, with Privacy_Activity as the target.
                    final Intent intent = new Intent(MainActivity2.this, Privacy_Activity.class);
                    if (adsEnabled.equals("1")) {
                        AdManager adHelper = AdManager.getInstance(activity);
                        if (clickAdType.equals("1")) {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        }else if (clickAdType.equals("2"))
                        {
                            adHelper.showInterstitialAd(activity, () -> startActivity(intent), AdManager.clickAdSetting);
                        }
                        else {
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
            // Called whatever adsEnabled holds, with both strings passed along.
            AdManager.showBackupAd(MainActivity2.this, getWindow().getDecorView().findViewById(android.R.id.content), adsEnabled, backupAdType);

    }
}

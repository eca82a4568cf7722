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

import c.b.c.j_2;

import com.facebook.ads.InterstitialAd;
import com.zaltadex.iscreen.R;

import e.ads.common.util.AdConfig;
import e.ads.common.util.AdHelper;
import e.ads.common.util.InterstitialListener;

/**
 * Start screen with start and privacy buttons. Back leads to ExitActivity6, through an
 * interstitial when enabled.
 */
public class MainActivity2 extends j_2 {
    public String adsEnabled;
    public String interstitialType;

    /**
     * Type "1" shows a loading dialog and loads an interstitial that gets adHelper, context and
     * intent. Type "2" hands intent to showAdmobBackInterstitial(). Any other value, or ads off,
     * opens ExitActivity6 directly.
     */
    @Override
    public void onBackPressed() {
        Activity context = MainActivity2.this;
        final Intent intent = new Intent(context, ExitActivity6.class);

        AdHelper adHelper = new AdHelper();
        if (adsEnabled.equals("1")) {
            if (interstitialType.equals("1")) {
                adHelper.loadingDialog = new Dialog(context, R.style.Custom);
                adHelper.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adHelper.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog cannot be cancelled, so back presses cannot dismiss it while the
                // interstitial loads.
                adHelper.loadingDialog.setCancelable(false);
                adHelper.loadingDialog.setContentView(R.layout.loading_layout);
                adHelper.loadingDialog.show();
                adHelper.facebookInterstitial = new InterstitialAd(context, AdConfig.facebookInterstitialId);
                InterstitialListener interstitialAdListener = new InterstitialListener(adHelper, context, intent);
                adHelper.facebookInterstitial.loadAd(
                        adHelper.facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }else if (interstitialType.equals("2"))
            {
                adHelper.showAdmobBackInterstitial(context,intent);

            }
            else {
                // Finishing removes this screen from the back stack, which is why ExitActivity6
                // restarts it for "no".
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

        setContentView(R.layout.activity_main2);


            // Config is read once in onCreate. Later changes to AdConfig apply only after the
            // activity is recreated.
            adsEnabled = AdConfig.main2AdsEnabled;
            String clickAdType = AdConfig.main2ClickAdType;

            String bannerAdType = AdConfig.main2BannerType;
            String nativeAdType = AdConfig.main2NativeType;
            String backupAdType = AdConfig.main2BackupType;
            interstitialType = AdConfig.main2InterstitialType;

            final MainActivity2 activity = MainActivity2.this;

            Button start = (Button) findViewById(R.id.start);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(MainActivity2.this, MainActivity4.class);
                    // Ad types "1" and "2" pass intent to the helper; any other value starts it
                    // directly. This activity is not finished, so the user returns here.
                    if (adsEnabled.equals("1")) {
                        AdHelper adHelper = new AdHelper();
                        if (clickAdType.equals("1")) {
                            adHelper.showFacebookInterstitial(activity,intent);
                        }else if (clickAdType.equals("2"))
                        {
                            adHelper.showAdmobInterstitial(activity,intent);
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
                    final Intent intent = new Intent(MainActivity2.this, Privacy_Activity.class);
                    if (adsEnabled.equals("1")) {
                        AdHelper adHelper = new AdHelper();
                        if (clickAdType.equals("1")) {
                            adHelper.showFacebookInterstitial(activity,intent);
                        }else if (clickAdType.equals("2"))
                        {
                            adHelper.showAdmobInterstitial(activity,intent);
                        }
                        else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                }
            });

            // Banner and native placements are chosen independently; "1" or "2" picks a show
            // method, and any other value shows none.
            if (adsEnabled.equals("1")) {
                AdHelper adHelper = new AdHelper();
                if (bannerAdType.equals("1")) {
                    adHelper.showFacebookBanner(MainActivity2.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
                } else if (bannerAdType.equals("2")) {
                    adHelper.showAdmobBanner(MainActivity2.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
                }
                if (nativeAdType.equals("1")) {
                    adHelper.showFacebookNative(MainActivity2.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container, R.id.admobnativead_container, R.id.startappnative);
                } else if (nativeAdType.equals("2")) {
                    adHelper.showAdmobNative(MainActivity2.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container, R.id.admobnativead_container, R.id.startappnative);
                }
            }
            // Always called, even with ads off, with adsEnabled and backupAdType passed through.
            e.g.b.b.a_2.i0(MainActivity2.this, getWindow().getDecorView().findViewById(android.R.id.content), adsEnabled, backupAdType);

    }
}

/*
 * Builds a menu screen whose ads are governed by string flags copied from AdManager's static
 * fields. The start button opens MainActivity3, going through an interstitial first when ads are
 * on and the click mode is "1" or "2". The rate and share buttons hand off to the store or a share
 * chooser. Banner, native and backup ads are requested once in onCreate, and the back key uses the
 * same ad gate before finishing.
 */
package com.zaltadex.iscreen.allmain;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;


public class MainActivity4 extends AppCompatActivity {


    /**
     * These are fields, not locals, because onBackPressed reads them long after onCreate has set
     * them; both are compared only against "1" and "2".
     */
    public String adEnabled, exitAdMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main4);

        // The flags are copied once at creation, and the listeners and onBackPressed use these
        // copies, so a later change to AdManager's fields does not reach this screen.
        adEnabled = AdManager.adsEnabled;
        String startAdMode = AdManager.clickAdType;
        String bannerAdType = AdManager.bannerAdType;
        String nativeAdType = AdManager.nativeAdType;
        exitAdMode = AdManager.backAdType;

        String shareBackupRestore = AdManager.backupAdType;

        final Activity activity = this;

        Button start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built before the ad branch, so the same navigation runs either
                // directly or as the callback handed to showInterstitialAd.
                Intent in = new Intent(MainActivity4.this, MainActivity3.class);
                if (adEnabled.equals("1")) {
                    AdManager adHelper = AdManager.getInstance(activity);
                    // Modes "1" and "2" make the same call; any other value, such as "0", opens
                    // the next screen at once without an ad.
                    if (startAdMode.equals("1")) {
                        adHelper.showInterstitialAd(activity, () -> startActivity(in), AdManager.clickAdSetting);
                    } else if (startAdMode.equals("2")) {
                        adHelper.showInterstitialAd(activity, () -> startActivity(in), AdManager.clickAdSetting);
                    } else {
                        startActivity(in);
                    }
                } else {
                    startActivity(in);
                }
            }
        });

        Button rate = findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme is tried first; if no installed app handles it, startActivity
                // throws ActivityNotFoundException and the web page for the same package id opens
                // instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        Button share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failure while building or launching the chooser becomes a short toast instead
                // of a crash.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    String shareBody = "http://play.google.com/store/apps/details?id=" + MainActivity4.this.getPackageName();
                    // The text is the app name, a blank line, a label line and then the store
                    // link.
                    i.putExtra(Intent.EXTRA_TEXT, MainActivity4.this.getResources().getString(R.string.app_name) + "\n\nDownload from here :\n" + shareBody);
                    MainActivity4.this.startActivity(Intent.createChooser(i, "Share via"));
                } catch (Exception exp) {
                    Toast.makeText(MainActivity4.this, "Something problem please try again!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Banner and native slots are chosen independently, so the screen may show either, both or
        // neither; only index 0 of each network's ID array is used.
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


        // This call is made whatever adEnabled holds; the flag and backup type are passed on so
        // AdManager can decide, with the root content view as host.
        AdManager.showBackupAd(this, getWindow().getDecorView().findViewById(android.R.id.content), adEnabled, shareBackupRestore);

    }


    @Override
    public void onBackPressed() {
        AdManager adHelper = AdManager.getInstance(this);
        // Modes "1" and "2" show the back interstitial with finish as its callback; every other
        // case finishes straight away.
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

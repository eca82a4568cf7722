package com.zaltadex.iscreen.allmain;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import c.b.c.j_2;

import com.zaltadex.iscreen.R;

import lib.app.core.ads.AdConfig;
import lib.app.core.ads.AdHelper;
import lib.common.base.util.BackupUtils;

/**
 * Home screen with start, rate and share buttons. Every ad decision reads string flags from
 * AdConfig, and only "1" and "2" select a behaviour.
 */
public class MainActivity4 extends j_2 {


    /**
     * These are fields because onBackPressed reads them after onCreate. The AdConfig values must
     * be non-null, since equals is called on them directly.
     */
    public String adEnabled, exitAdMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main4);

        adEnabled = AdConfig.mainAdsEnabled;
        String startAdMode = AdConfig.mainStartAdMode;
        String bannerAdType = AdConfig.mainBannerAdType;
        String nativeAdType = AdConfig.mainNativeAdType;
        exitAdMode = AdConfig.mainExitAdMode;

        String shareBackupRestore = AdConfig.mainShareBackupRestore;

        final Activity activity = this;

        Button start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivity4.this, MainActivity3.class);
                // Mode "1" or "2" hands the intent to AdHelper. With ads off, or any other mode,
                // MainActivity3 opens at once.
                if (adEnabled.equals("1")) {
                    AdHelper adHelper = new AdHelper();
                    if (startAdMode.equals("1")) {
                        adHelper.showInterstitialModeOne(activity,in);
                    } else if (startAdMode.equals("2")) {
                        adHelper.showInterstitialModeTwo(activity,in);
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
                // The market: link needs an installed store app to handle it. Without one,
                // startActivity throws ActivityNotFoundException and the web page is opened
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

                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    String shareBody = "http://play.google.com/store/apps/details?id=" + MainActivity4.this.getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, MainActivity4.this.getResources().getString(R.string.app_name) + "\n\nDownload from here :\n" + shareBody);
                    // The chooser is shown on every share, even if the user has set a default app
                    // for text/plain.
                    MainActivity4.this.startActivity(Intent.createChooser(i, "Share via"));
                } catch (Exception exp) {
                    Toast.makeText(MainActivity4.this, "Something problem please try again!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Banner and native slots are chosen independently, and a type other than "1" or "2"
        // leaves that slot unloaded. The container IDs must exist in activity_main4.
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


        // This runs whether or not ads are enabled. The flag is passed on for BackupUtils to use.
        BackupUtils.setupBackupRestore(this, getWindow().getDecorView().findViewById(android.R.id.content), adEnabled, shareBackupRestore);

    }


    @Override
    public void onBackPressed() {
        AdHelper adHelper = new AdHelper();
        // For exit mode "1" or "2", finish() is not called here, so closing the activity is left
        // to AdHelper.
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

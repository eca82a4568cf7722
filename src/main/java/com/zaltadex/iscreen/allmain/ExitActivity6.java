package com.zaltadex.iscreen.allmain;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c.b.c.j_2;

import com.zaltadex.iscreen.R;

import e.ads.common.util.AdConfig;
import e.ads.common.util.AdHelper;

/**
 * Exit confirmation screen. "yes" and back clear the app-open key and close; "no" reopens
 * MainActivity2.
 */
public class ExitActivity6 extends j_2 {
    public String adEnabled;

    @Override
    public void onBackPressed() {
        // An empty currentAdKey makes AppOpenManager.onStart() skip the app-open ad the next time
        // the app comes to the foreground.
        AppOpenManager.currentAdKey="";
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit6);
        adEnabled = AdConfig.exitAdsEnabled;

            // These are read once here. Only the exact strings "1" and "2" select a show method;
            // any other value shows nothing.
            String interstitialAdType = AdConfig.exitInterstitialType;
            String bannerAdType = AdConfig.exitBannerType;
            String nativeAdType = AdConfig.exitNativeType;
            String backupAdType = AdConfig.exitBackupType;
            String ratingAdType = AdConfig.exitRatingType;

        TextView no= findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context=ExitActivity6.this;
                // MainActivity2 finished itself when it opened this screen, so "no" starts it anew
                // instead of going back.
                Intent no = new Intent(context,MainActivity2.class);
                context.startActivity(no);
                finish();
            }
        });
        TextView yes=findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppOpenManager.currentAdKey="";
                finish();
            }
        });
      View rateapp=  findViewById(R.id.tv_rateapp);
      rateapp.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // The market scheme opens the store app. If no activity handles it,
              // ActivityNotFoundException triggers a fallback to the store web page.
              final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
              try {
                  startActivity(intent);
              } catch (ActivityNotFoundException anfe) {
                  startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
              }
          }
      });

        if (adEnabled.equals("1")) {
            AdHelper adHelper = new AdHelper();
            if (bannerAdType.equals("1")) {
                adHelper.showFacebookBanner(ExitActivity6.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container,R.id.admobad,R.id.startappbannerlayout);
            } else if (bannerAdType.equals("2")) {
                adHelper.showAdmobBanner(ExitActivity6.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container,R.id.admobad,R.id.startappbannerlayout);
            }
            if (nativeAdType.equals("1")) {
                adHelper.showFacebookNative(ExitActivity6.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container,R.id.admobnativead_container,R.id.startappnative);
            } else if (nativeAdType.equals("2")) {
                adHelper.showAdmobNative(ExitActivity6.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container,R.id.admobnativead_container,R.id.startappnative);
            }
        }
        // Runs whether or not ads are enabled; it receives adEnabled and backupAdType.
        e.g.b.b.a_2.i0(ExitActivity6.this, getWindow().getDecorView().findViewById(android.R.id.content), adEnabled, backupAdType);
    }
}

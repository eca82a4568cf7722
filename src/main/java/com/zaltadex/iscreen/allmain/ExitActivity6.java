/*
 * Exit confirmation screen: the no button returns to MainActivity2, while the yes button and the
 * back button close it. A rating link opens the app's store page. Both closing paths empty
 * AppOpenManager.currentAdKey, so AppOpenManager.onStart() stops showing app-open ads until a key
 * is set again. When AdManager.adsEnabled is "1", banner and native ads fill their containers
 * according to AdManager's type strings, and the backup-ad call runs either way.
 */
package com.zaltadex.iscreen.allmain;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;


public class ExitActivity6 extends AppCompatActivity {
    public String adEnabled;

    @Override
    public void onBackPressed() {
        AppOpenManager.currentAdKey="";
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit6);
        adEnabled = AdManager.adsEnabled;

            String interstitialAdType = AdManager.clickAdType;
            String bannerAdType = AdManager.bannerAdType;
            String nativeAdType = AdManager.nativeAdType;
            String backupAdType = AdManager.backupAdType;
            String ratingAdType = AdManager.clickAdType;

        TextView no= findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context=ExitActivity6.this;
                // Starts a fresh MainActivity2 and finishes this screen.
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
              // The market: scheme is tried first. If no app handles it, startActivity throws
              // ActivityNotFoundException and the store's web page opens instead.
              final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
              try {
                  startActivity(intent);
              } catch (ActivityNotFoundException anfe) {
                  startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
              }
          }
      });

        // adEnabled must be non-null here. Only "1" enables the banner and native calls.
        if (adEnabled.equals("1")) {
            AdManager adHelper = AdManager.getInstance(this);
            // Types "1" and "2" make the same call, each using index 0 of every network id array,
            // so each array needs at least one entry. Any other value makes no call.
            if (bannerAdType.equals("1")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            } else if (bannerAdType.equals("2")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            }
            // Same pattern for native ads, with their own containers and id arrays.
            if (nativeAdType.equals("1")) {
                adHelper.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            } else if (nativeAdType.equals("2")) {
                adHelper.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            }
        }
        // Runs whether or not ads are enabled, and passes both strings to AdManager.
        AdManager.showBackupAd(ExitActivity6.this, getWindow().getDecorView().findViewById(android.R.id.content), adEnabled, backupAdType);
    }
}

package com.zaltadex.iscreen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

import app.flow.LayoutMode;

public class iiiii_MainActivity6 extends AppCompatActivity {
    public iiiii_MainActivity6 activity;

    @Override
    public final void onBackPressed() {
        if (AdManager.adStatus1.equals("on") || AdManager.adStatus2.equals("on") || AdManager.adStatus3.equals("on") || AdManager.adStatus4.equals("on") || AdManager.adStatus5.equals("on")) {
            AdManager.getInstance(this).showBackAd(this, new AdManager.AdCallback() {
                @Override
                public final void onAdFinished() {
                    iiiii_MainActivity6.this.finish();
                }
            }, AdManager.backAdMode);
            return;
        }
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.iiiii_activity_main6);
        getWindow().setFlags(1024, 1024);
        this.activity = this;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lay_nothing);
        if (AdManager.nothingLayoutStatus.equals("on")) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), (ViewGroup) findViewById(R.id.shimmarLayout), AdManager.admobNativeIds[0], AdManager.facebookNativeIds[0], AdManager.admob2NativeIds[0], AdManager.admob3NativeIds[0]);
        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.admobBannerIds[0], AdManager.facebookBannerIds[0], AdManager.admob2BannerIds[0], AdManager.admob3BannerIds[0]);
        AdManager.setupQrkLayout(this.activity, findViewById(R.id.qrk_lay));
        AdManager.getInstance(this).loadInterstitial(this, AdManager.admobInterstitialIds[0], AdManager.facebookInterstitialIds[0], AdManager.admob2InterstitialIds[0], AdManager.admob3InterstitialIds[0]);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.start1);
        ((TextView) findViewById(R.id.txt_title)).setText("START " + iiiii_MainActivity5.launcherName);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iiiii_MainActivity6 screen = iiiii_MainActivity6.this;
                AdManager.getInstance(screen.activity).showInterstitial(screen.activity, new LayoutMode(screen), AdManager.clickAdMode);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isThemeLauncher = AppSettings.isThemeLauncher(this.activity);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_back);
        if (isThemeLauncher) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
    }
}

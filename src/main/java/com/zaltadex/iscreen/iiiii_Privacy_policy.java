package com.zaltadex.iscreen;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

public class iiiii_Privacy_policy extends AppCompatActivity {
    public iiiii_Privacy_policy activity;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentView((int) R.layout.iiiii_activity_privacy_policy);
        this.activity = this;
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), (ViewGroup) findViewById(R.id.shimmarLayout), AdManager.admobNativeIds[0], AdManager.facebookNativeIds[0], AdManager.admob2NativeIds[0], AdManager.admob3NativeIds[0]);
        AdManager.getInstance(this).loadInterstitial(this, AdManager.admobInterstitialIds[0], AdManager.facebookInterstitialIds[0], AdManager.admob2InterstitialIds[0], AdManager.admob3InterstitialIds[0]);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isThemeLauncher = AppSettings.isThemeLauncher(this.activity);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        TextView textView2 = (TextView) findViewById(R.id.txt_title2);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_back);
        if (isThemeLauncher) {
            textView.setTextColor(getResources().getColor(R.color.textdarkcolor));
            textView2.setTextColor(getResources().getColor(R.color.textdarkcolor));
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            return;
        }
        textView.setTextColor(getResources().getColor(R.color.textlightcolor));
        textView2.setTextColor(getResources().getColor(R.color.textlightcolor));
        linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
    }

    @Override
    public final void onBackPressed() {
        AdManager.getInstance(this).showBackAd(this, new AdManager.AdCallback() {
            @Override
            public final void onAdFinished() {
                iiiii_Privacy_policy.this.finish();
            }
        }, AdManager.backAdMode);
    }
}

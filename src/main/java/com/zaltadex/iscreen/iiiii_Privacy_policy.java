/*
 * Shows the privacy policy with a native ad and loads an interstitial when it opens. On every
 * resume it recolors both titles and the background from the stored theme setting. Back always
 * goes through the back-press interstitial and finishes only this activity once that completes.
 */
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
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), (ViewGroup) findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        // The interstitial is loaded once per creation, with index 0 of each network's id array in
        // the same first, fourth, second, third order as the native slot.
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isThemeLauncher = AppSettings.isThemeLauncher(this.activity);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        TextView textView2 = (TextView) findViewById(R.id.txt_title2);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_back);
        // With the light theme setting, both titles get dark text on the main background;
        // otherwise they get light text on the dark background.
        if (isThemeLauncher) {
            textView.setTextColor(getResources().getColor(R.color.textdarkcolor));
            textView2.setTextColor(getResources().getColor(R.color.textdarkcolor));
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            // This return stops the dark-theme colors below from overwriting the ones just set.
            return;
        }
        textView.setTextColor(getResources().getColor(R.color.textlightcolor));
        textView2.setTextColor(getResources().getColor(R.color.textlightcolor));
        linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only when AdManager calls
        // onComplete.
        AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
            @Override
            public final void onComplete() {
                iiiii_Privacy_policy.this.finish();
            }
        }, AdManager.backAdSetting);
    }
}

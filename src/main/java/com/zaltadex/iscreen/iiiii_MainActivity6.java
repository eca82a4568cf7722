/*
 * Shows a start screen titled with the launcher name chosen earlier and filled with native, banner
 * and promo ad slots, then preloads an interstitial that a tap on the start row shows before
 * handing off to LayoutMode. onCreate builds the ad views once, and onResume repaints the
 * background from the stored theme setting every time the screen comes back. Back shows a
 * back-press interstitial and finishes this screen when any screen ad flag is "on"; otherwise it
 * closes the whole task.
 */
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
    /**
     * Points at this activity once onCreate has run; the click listener reads it later as the
     * context for the interstitial.
     */
    public iiiii_MainActivity6 activity;

    @Override
    public final void onBackPressed() {
        // One of the five flags being exactly "on" is enough to route back through the ad;
        // screen6Status is not part of this check.
        if (AdManager.screen1Status.equals("on") || AdManager.screen2Status.equals("on") || AdManager.screen3Status.equals("on") || AdManager.screen4Status.equals("on") || AdManager.screen5Status.equals("on")) {
            AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public final void onComplete() {
                    iiiii_MainActivity6.this.finish();
                }
            }, AdManager.backAdSetting);
            // Returning here keeps finishAffinity from also running; the ad callback finishes only
            // this activity.
            return;
        }
        // With every flag off, finishAffinity closes this activity and the ones below it in the
        // same task, not just this screen.
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.iiiii_activity_main6);
        getWindow().setFlags(1024, 1024);
        this.activity = this;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lay_nothing);
        // Only the exact value "on" shows this block; any other value hides it with GONE, so it
        // takes no space in the layout.
        if (AdManager.nothingLayoutStatus.equals("on")) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // Each ad slot gets index 0 of four networks' id arrays in the order first, fourth,
        // second, third, along with a shimmer container for the loading state.
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), (ViewGroup) findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        AdManager.showQurekaLayout(this.activity, findViewById(R.id.qrk_lay));
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);
        // The title text on the next line reads iiiii_MainActivity5.launcherName once, during
        // creation, so a later change there shows only when this screen is recreated.
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.start1);
        ((TextView) findViewById(R.id.txt_title)).setText("START " + iiiii_MainActivity5.launcherName);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iiiii_MainActivity6 screen = iiiii_MainActivity6.this;
                // The LayoutMode built with this screen is passed as what runs after the
                // interstitial step, so the move onward depends on AdManager calling it.
                AdManager.getInstance(screen.activity).showInterstitialAd(screen.activity, new LayoutMode(screen), AdManager.clickAdSetting);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The theme is read in onResume instead of onCreate, so a theme change made on another
        // screen applies as soon as the user returns.
        boolean isThemeLauncher = AppSettings.isThemeLauncher(this.activity);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_back);
        if (isThemeLauncher) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
    }
}

/*
 * Runs the third intro screen, using the same ad setup as screen 2: a placeholder toggle, native,
 * banner and showQurekaLayout content, and a preloaded interstitial. Its start button shows the
 * interstitial and then opens the first of screens 4 to 6 whose status is "on", or MainActivity2,
 * leaving this screen on the stack. Back shows a back interstitial and finishes only if screen 1
 * or screen 2 is still enabled; otherwise it closes the task.
 */
package com.zaltadex.iscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

public class iiiii_MainActivity3 extends AppCompatActivity {

    /**
     * Assigned in onCreate and used as the Context for listeners and the ad callback.
     */
    public iiiii_MainActivity3 activity;

    @Override
    public final void onBackPressed() {
        // Checks both earlier flags. For example, screen1 "off" after consent and screen2 "on"
        // gives the back ad and then finish, returning to screen 2, which never finished itself.
        // If both are off, Back closes the task.
        if (AdManager.screen1Status.equals("on") || AdManager.screen2Status.equals("on"))
            AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            }, AdManager.backAdSetting);
        else
            finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_main3);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = iiiii_MainActivity3.this;

        LinearLayout lay_nothing = findViewById(R.id.lay_nothing);
        if (AdManager.nothingLayoutStatus.equals("on"))
            lay_nothing.setVisibility(View.VISIBLE);
        else
            lay_nothing.setVisibility(View.GONE);

        // Native ad from element 0 of each network's ids, in the order first, fourth, second,
        // third.
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        // Banner ad, with the same id ordering and its own container and shimmer placeholder.
        AdManager.getInstance(this).showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        AdManager.showQurekaLayout(activity, findViewById(R.id.qrk_lay));
        // Preloads the interstitial shown by the start button.
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

        ((LinearLayout) findViewById(R.id.start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // The chain starts at screen 4. With all of 4 to 6 "off", the user lands
                        // directly on MainActivity2.
                        if (AdManager.screen4Status.equals("on"))
                            startActivity(new Intent(activity, iiiii_MainActivity4.class));
                        else if (AdManager.screen5Status.equals("on"))
                            startActivity(new Intent(activity, iiiii_MainActivity5.class));
                        else if (AdManager.screen6Status.equals("on"))
                            startActivity(new Intent(activity, iiiii_MainActivity6.class));
                        else
                            startActivity(new Intent(activity, MainActivity2.class));
                    }
                }, AdManager.clickAdSetting);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recolors the title and background on each resume, following isThemeLauncher: dark text
        // on color_bg_main, or light text on color_bg_main_dark.
        boolean isThemeLauncher = AppSettings.isThemeLauncher(activity);
        TextView textViewTitle = findViewById(R.id.txt_title);
        LinearLayout backLayout = findViewById(R.id.lin_back);

        if (isThemeLauncher) {
            textViewTitle.setTextColor(getResources().getColor(R.color.textdarkcolor));
            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            textViewTitle.setTextColor(getResources().getColor(R.color.textlightcolor));
            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
    }
}

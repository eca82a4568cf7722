/*
 * Runs the fourth intro screen, with the same native, banner, showQurekaLayout and interstitial
 * setup as the earlier screens. The start button shows the interstitial and then opens screen 5 or
 * screen 6, whichever is the first enabled, or MainActivity2. Back returns through a back
 * interstitial when any of screens 1 to 3 is still enabled, otherwise it closes the task. onResume
 * changes only the background color.
 */
package com.zaltadex.iscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

public class iiiii_MainActivity4 extends AppCompatActivity {

    /**
     * Set in onCreate and passed as the activity and Context to AdManager and the Intents.
     */
    public iiiii_MainActivity4 activity;

    @Override
    public final void onBackPressed() {
        // Any one of the three earlier flags being "on" is enough. For example, only screen3 "on"
        // means the back ad, then finish, returning to screen 3.
        if (AdManager.screen1Status.equals("on") || AdManager.screen2Status.equals("on") || AdManager.screen3Status.equals("on"))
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
        setContentView(R.layout.iiiii_activity_main4);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = iiiii_MainActivity4.this;

        LinearLayout lay_nothing = findViewById(R.id.lay_nothing);
        if (AdManager.nothingLayoutStatus.equals("on"))
            lay_nothing.setVisibility(View.VISIBLE);
        else
            lay_nothing.setVisibility(View.GONE);

        // Native ad uses element 0 of the ids from the four networks, passed in the order first,
        // fourth, second, third.
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        // Banner ad with the same ordering, shown in its own container.
        AdManager.getInstance(this).showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        AdManager.showQurekaLayout(activity, findViewById(R.id.qrk_lay));
        // Preloads the interstitial used by the start button below.
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

        ((LinearLayout) findViewById(R.id.start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // Only screens 5 and 6 remain to check. For example, screen5 "off" and
                        // screen6 "on" opens iiiii_MainActivity6.
                        if (AdManager.screen5Status.equals("on"))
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
        // This screen has no title to recolor, so only the background follows the theme:
        // color_bg_main when isThemeLauncher is true, otherwise color_bg_main_dark.
        boolean isThemeLauncher = AppSettings.isThemeLauncher(activity);
        LinearLayout backLayout = findViewById(R.id.lin_back);

        if (isThemeLauncher)
            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        else
            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
    }
}

/*
 * Runs the fifth intro screen, which offers five buttons. Each one stores a different label in the
 * static launcherName and then calls startLauncher, which shows an interstitial with a
 * LauncherCallback built from this screen. The same ad setup and theme-based background as screen
 * 4 apply. Back finishes through a back interstitial while any of screens 1 to 4 is enabled, and
 * otherwise closes the task. No forward screen chain is started here.
 */
package com.zaltadex.iscreen;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

import flow.LauncherCallback;

public class iiiii_MainActivity5 extends AppCompatActivity {

    /**
     * Static, so it outlives any one instance and holds the label of the last button tapped.
     * Before any tap it keeps the initializer value, which equals btn1's label.
     */
    public static String launcherName = "IOS 17 Launcher";
    /**
     * Set in onCreate. startLauncher reads it, so it must be assigned before any button can call
     * that method.
     */
    public iiiii_MainActivity5 activity;

    @Override
    public final void onBackPressed() {
        // All four earlier flags are checked. For example, only screen4 "on" gives the back ad and
        // then finish, returning to screen 4.
        if (AdManager.screen1Status.equals("on") || AdManager.screen2Status.equals("on") || AdManager.screen3Status.equals("on") || AdManager.screen4Status.equals("on"))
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
        setContentView(R.layout.iiiii_activity_main5);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = iiiii_MainActivity5.this;
        LinearLayout lay_nothing = findViewById(R.id.lay_nothing);
        if (AdManager.nothingLayoutStatus.equals("on"))
            lay_nothing.setVisibility(View.VISIBLE);
        else
            lay_nothing.setVisibility(View.GONE);

        // Native ad from element 0 of each network's ids, in the order first, fourth, second,
        // third.
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        // Banner ad with the same ordering, in its own container and shimmer placeholder.
        AdManager.getInstance(this).showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        AdManager.showQurekaLayout(activity, findViewById(R.id.qrk_lay));
        // Preloads the interstitial that startLauncher later shows.
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

        // The label is assigned before startLauncher runs, so the callback sees the value of the
        // button that was just tapped.
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcherName = "IOS 17 Launcher";
                startLauncher(iiiii_MainActivity5.this);
            }
        });
        // Same steps as btn1, with a different label.
        findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcherName = "IOS 16 Launcher";
                startLauncher(iiiii_MainActivity5.this);
            }
        });
        // Same steps as btn1, with a different label.
        findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcherName = "IOS 15 Launcher";
                startLauncher(iiiii_MainActivity5.this);
            }
        });
        // Same steps as btn1, with a different label.
        findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcherName = "IOS 14 Launcher";
                startLauncher(iiiii_MainActivity5.this);
            }
        });
        // Same steps as btn1, with a different label.
        findViewById(R.id.btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcherName = "IOS 13 Launcher";
                startLauncher(iiiii_MainActivity5.this);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isThemeLauncher = AppSettings.isThemeLauncher(activity);
        // Only the background follows the theme here: color_bg_main when isThemeLauncher is true,
        // otherwise color_bg_main_dark.
        LinearLayout backLayout = findViewById(R.id.lin_back);

        if (isThemeLauncher)
            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        else
            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
    }

    /**
     * Static, and takes the screen as a parameter, so the anonymous listeners can call it with
     * iiiii_MainActivity5.this.
     */
    public static void startLauncher(iiiii_MainActivity5 screen) {
        // Uses screen.activity rather than screen, so it relies on onCreate having already set
        // that field. The LauncherCallback receives the whole screen, and clickAdSetting is passed
        // through as in the other start buttons.
        AdManager.getInstance(screen.activity).showInterstitialAd(screen.activity, new LauncherCallback(screen), AdManager.clickAdSetting);
    }
}

/*
 * Lets the user arrange one of three assistive icon sets and saves the arrangement when the screen
 * stops. The set comes in through the data_pkg intent extra and is handed to a ShortcutPanelView
 * inside an over-scrolling ScrollView. onStop reads the panel's selectedType back, writes that
 * set's grid as JSON to the ioslauncher preferences under its own key, and then starts the service
 * with a matching action code. Back shows an interstitial and finishes only from its callback.
 */
package com.zaltadex.iscreen.ui.assistivetouch.a_menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zaltadex.iscreen.R;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

import com.google.gson.Gson;

import app.screen.ShortcutPanelView;

import app.flow.BaseActivity;

public class ActivityCustomMenu extends BaseActivity {

    public ShortcutPanelView menuView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_mycustommenu);
        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);

        AdManager.getInstance(ActivityCustomMenu.this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);


        LinearLayout lin_BackButton = findViewById(R.id.lin_back);
        if (AppSettings.isThemeLauncher(ActivityCustomMenu.this)) {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        View viewAds = getLayoutInflater().inflate(R.layout.nativeitem, null);
        // Without the extra, the home menu set, R.string.custom_menu, is edited.
        int selectedType = getIntent().getIntExtra("data_pkg", R.string.custom_menu);
        menuView = new ShortcutPanelView(viewAds, this);
        menuView.setId(selectedType);

        // A ScrollView takes only one direct child, so main_scroll must be empty in the layout
        // before menuView is added.
        ScrollView scrollView = (ScrollView) findViewById(R.id.main_scroll);
        // Fill viewport stretches the panel to at least the visible height even when its content
        // is shorter.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        scrollView.addView(menuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    }

    /**
     * This runs on every stop, including when the app only goes to the background, so each stop
     * saves the grid and starts the service again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        int action;
        int selectedType = menuView.selectedType;
        // custom_menu saves getArrMode under arr_home_assistive with action 23, custom_device
        // saves getArrMode under arr_device_assistive with action 24, and any other value saves
        // getArrFav under arr_fav_assistive with action 25.
        switch (selectedType) {
            case R.string.custom_menu:

                action = 23;
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the save is already visible to the process when the service is
                // started below.
                menuView.getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit()
                        .putString("arr_home_assistive", new Gson().toJson(menuView.iconGrid.getArrMode())).apply();
                break;
            case R.string.custom_device:

                action = 24;
                menuView.getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit()
                        .putString("arr_device_assistive", new Gson().toJson(menuView.iconGrid.getArrMode())).apply();
                break;
            default:

                action = 25;
                menuView.getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit()
                        .putString("arr_fav_assistive", new Gson().toJson(menuView.iconGrid.getArrFav())).apply();
                break;
        }
        // The service is started only after the matching key has been written.
        menuView.getContext().startService(menuView.createServiceIntent(action));
    }


    @Override
    public final void onBackPressed() {
        AdManager.getInstance(ActivityCustomMenu.this).showInterstitialAd(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, AdManager.clickAdSetting);
    }


}

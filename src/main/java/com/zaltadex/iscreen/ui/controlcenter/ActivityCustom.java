/*
 * Shows the custom control panel screen: onCreate places the banner, preloads the back
 * interstitial, tints the back bar by the launcher theme and adds a CustomPanelView to main_lay.
 */
package com.zaltadex.iscreen.ui.controlcenter;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;

import controlpanel.CustomPanelView;

import app.util2.AppSettings;

import app.flow.BaseActivity;

public class ActivityCustom extends BaseActivity {


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.iiiii_activity_mycustome);
      // The banner uses the first id from each network's array, passed in the order first, fourth,
      // second, third.
      AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);

      // Preloaded so that the interstitial can be shown on back. Back leaves the screen only
      // through the ad callback.
      AdManager.getInstance(ActivityCustom.this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);


      LinearLayout lin_BackButton = findViewById(R.id.lin_back);
      // The launcher theme gets color_bg_main and every other theme gets color_bg_main_dark.
      if (AppSettings.isThemeLauncher(ActivityCustom.this)) {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
      } else {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
      }

      LinearLayout rootView = (LinearLayout)findViewById(R.id.main_lay);
    // The panel is added without explicit layout params, so main_lay's default params apply.
    rootView.addView(new CustomPanelView(this));
  }



  @Override
  public final void onBackPressed() {
      AdManager.getInstance(ActivityCustom.this).showInterstitialAd(this, new AdManager.AdCallback() {
          @Override
          public void onComplete() {
              finish();
          }
      }, AdManager.clickAdSetting);
  }
}

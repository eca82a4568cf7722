/*
 * Shows the colour settings screen: onCreate places the banner, preloads the interstitial that
 * back shows, tints the back bar by the launcher theme and adds a ColorSettingDialog view into
 * main_lay.
 */
package com.zaltadex.iscreen.ui.assistivetouch.a_color;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

import app.colorpicker2.ColorSettingDialog;

import app.flow.BaseActivity;

public class ActivityColorChange extends BaseActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.iiiii_activity_mycolorchange);

      // The banner takes the first id from each network's array, in the order first, fourth,
      // second, third, plus a shimmer layout next to its container.
      AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);

      AdManager.getInstance(ActivityColorChange.this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);


      LinearLayout lin_BackButton = findViewById(R.id.lin_back);
      // The launcher theme gets color_bg_main and every other theme gets color_bg_main_dark.
      if (AppSettings.isThemeLauncher(ActivityColorChange.this)) {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
      } else {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
      }
      ViewGroup rootView = (LinearLayout)findViewById(R.id.main_lay);

    // ColorSettingDialog is added as a plain child view without explicit layout params, so
    // main_lay's default params apply.
    rootView.addView(new ColorSettingDialog(this));

  }


  @Override
  public final void onBackPressed() {
      // Back waits for the interstitial, and finish runs only from the ad callback.
      AdManager.getInstance(ActivityColorChange.this).showInterstitialAd(this, new AdManager.AdCallback() {
          @Override
          public void onComplete() {
              finish();
          }
      }, AdManager.clickAdSetting);
  }


}

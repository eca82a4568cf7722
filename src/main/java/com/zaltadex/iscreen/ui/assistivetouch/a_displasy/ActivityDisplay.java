/*
 * Shows the assistive display settings screen: onCreate places the banner, preloads the
 * interstitial used on back, tints the back bar by theme and adds an AssistiveSettingsView to
 * main_lay.
 */
package com.zaltadex.iscreen.ui.assistivetouch.a_displasy;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

import app.flow.BaseActivity;

import assistive.AssistiveSettingsView;

public class ActivityDisplay extends BaseActivity {


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.iiiii_activity_mydisplay);
      // Each network contributes the first entry of its banner id array, passed in the order
      // first, fourth, second, third.
      AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);

      AdManager.getInstance(ActivityDisplay.this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);


      LinearLayout lin_BackButton = findViewById(R.id.lin_back);
      // The launcher theme uses color_bg_main; every other theme uses the dark colour.
      if (AppSettings.isThemeLauncher(ActivityDisplay.this)) {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
      } else {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
      }

      ViewGroup rootView = (LinearLayout)findViewById(R.id.main_lay);
      getLayoutInflater().inflate(R.layout.nativeitem, null);
    // The settings view is added without explicit layout params, so main_lay's defaults size it.
    rootView.addView(new AssistiveSettingsView(this));
  }




  @Override
  public final void onBackPressed() {
      // finish is reached only through the ad callback, never directly from the key press.
      AdManager.getInstance(ActivityDisplay.this).showInterstitialAd(this, new AdManager.AdCallback() {
          @Override
          public void onComplete() {
              finish();
          }
      }, AdManager.clickAdSetting);
  }


}

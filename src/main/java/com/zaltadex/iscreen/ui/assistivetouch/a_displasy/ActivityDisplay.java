package com.zaltadex.iscreen.ui.assistivetouch.a_displasy;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

import app.flow.BaseActivity;

import assistive.AssistiveSettingsView;

/**
 * Screen that shows AssistiveSettingsView below the themed back bar and banner.
 */
public class ActivityDisplay extends BaseActivity {


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.iiiii_activity_mydisplay);
      AdManager.getInstance(this).showBanner((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstBannerIds[0], AdManager.secondBannerIds[0], AdManager.thirdBannerIds[0], AdManager.fourthBannerIds[0]);

      // Preloaded so that the back press below has an interstitial to show.
      AdManager.getInstance(ActivityDisplay.this).loadInterstitial(this, AdManager.firstInterstitialIds[0], AdManager.secondInterstitialIds[0], AdManager.thirdInterstitialIds[0], AdManager.fourthInterstitialIds[0]);


      LinearLayout lin_BackButton = findViewById(R.id.lin_back);
      if (AppSettings.isThemeLauncher(ActivityDisplay.this)) {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
      } else {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
      }

      ViewGroup rootView = (LinearLayout)findViewById(R.id.main_lay);
      getLayoutInflater().inflate(R.layout.nativeitem, null);
    rootView.addView(new AssistiveSettingsView(this));
  }




  @Override
  public final void onBackPressed() {
      // finish is reached only through onAdClosed, never directly from the key press.
      AdManager.getInstance(ActivityDisplay.this).showInterstitial(this, new AdManager.AdCallback() {
          @Override
          public void onAdClosed() {
              finish();
          }
      }, AdManager.interstitialOption);
  }


}

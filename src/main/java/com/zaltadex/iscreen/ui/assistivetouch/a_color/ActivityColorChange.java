package com.zaltadex.iscreen.ui.assistivetouch.a_color;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

import app.colorpicker2.ColorSettingDialog;

import app.flow.BaseActivity;

/**
 * Screen whose only content is a ColorSettingDialog view, added to main_lay below the themed back
 * bar and banner.
 */
public class ActivityColorChange extends BaseActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.iiiii_activity_mycolorchange);

      AdManager.getInstance(this).showBanner((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstBannerIds[0], AdManager.secondBannerIds[0], AdManager.thirdBannerIds[0], AdManager.fourthBannerIds[0]);

      AdManager.getInstance(ActivityColorChange.this).loadInterstitial(this, AdManager.firstInterstitialIds[0], AdManager.secondInterstitialIds[0], AdManager.thirdInterstitialIds[0], AdManager.fourthInterstitialIds[0]);


      LinearLayout lin_BackButton = findViewById(R.id.lin_back);
      // The launcher theme uses color_bg_main; any other theme uses the dark variant.
      if (AppSettings.isThemeLauncher(ActivityColorChange.this)) {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
      } else {
          lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
      }
      ViewGroup rootView = (LinearLayout)findViewById(R.id.main_lay);

    rootView.addView(new ColorSettingDialog(this));

  }


  @Override
  public final void onBackPressed() {
      // Back waits for the interstitial, and finish runs only from onAdClosed.
      AdManager.getInstance(ActivityColorChange.this).showInterstitial(this, new AdManager.AdCallback() {
          @Override
          public void onAdClosed() {
              finish();
          }
      }, AdManager.interstitialOption);
  }


}

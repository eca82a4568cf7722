package com.zaltadex.iscreen.ui.assistivetouch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.ServiceControl;
import com.onesignal.s_2;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.assistive.AssistiveTouchPanel;

import panel.BaseLockActivity;

import java.io.File;

/**
 * Screen that hosts AssistiveTouchPanel and handles the result of picking a custom icon image.
 */
public class ActivityAssistiveTouch extends BaseLockActivity {
    public String photoPath;
    public String photoName;


    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_myassativetouch);

        AdManager.getInstance(this).showBanner((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstBannerIds[0], AdManager.secondBannerIds[0], AdManager.thirdBannerIds[0], AdManager.fourthBannerIds[0]);
        // Preloaded here so that onBackPressed has an interstitial to show. Back never calls
        // finish directly.
        AdManager.getInstance(ActivityAssistiveTouch.this).loadInterstitial(this, AdManager.firstInterstitialIds[0], AdManager.secondInterstitialIds[0], AdManager.thirdInterstitialIds[0], AdManager.fourthInterstitialIds[0]);

        LinearLayout lin_BackButton = findViewById(R.id.lin_back);
        if (AppSettings.isThemeLauncher(ActivityAssistiveTouch.this)) {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        ViewGroup rootView = (LinearLayout) findViewById(R.id.main_lay);
        View viewAds = getLayoutInflater().inflate(R.layout.nativeitem, null);
        panelView = (new AssistiveTouchPanel(viewAds, this));
        panelView.setDialogPerResult(this);
        rootView.addView(panelView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }


    @Override
    public final void onBackPressed() {
        AdManager.getInstance(ActivityAssistiveTouch.this).showInterstitial(this, new AdManager.AdCallback() {
            @Override
            public void onAdClosed() {
                finish();
            }
        }, AdManager.interstitialOption);

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public final void onResume() {
        super.onResume();
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored, so the current icon stays as it
        // is.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 3) {
                // Each pick gets a new name from the current time, for example 1234567890123.jpg.
                // The new file sits beside the current icon instead of replacing it.
                photoName = System.currentTimeMillis() + ".jpg";
                photoPath = AppUtils.getIconAssisDir(this) + "/" + photoName;
                Uri sourceUri = data.getData();
                Uri destinationUri = Uri.fromFile(new File(photoPath));
                s_2 uCrop = new s_2(sourceUri, destinationUri);
                uCrop.d(256, 256);
                uCrop.c(1.0F, 1.0F);
                uCrop.a(ActivityAssistiveTouch.this);

            } else if (requestCode == 69) {
                // Uses the photoName and photoPath set by the requestCode 3 branch of this same
                // instance. Every other file in the icon directory is deleted.
                AppUtils.deleteFilesExcept(AppUtils.getIconAssisDir(this), photoName);

                AppSettings.setCustomAssistive(this, photoPath);

                // Started only after the path is saved, so the setting is already stored when the
                // service runs.
                Intent intent = new Intent(ActivityAssistiveTouch.this, ServiceControl.class);
                intent.putExtra("data_id_notification", 21);
                startService(intent);
            }
        }
    }
}

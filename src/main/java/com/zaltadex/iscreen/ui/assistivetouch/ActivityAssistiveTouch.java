/*
 * Hosts the assistive touch settings panel and turns a picked image into a custom assistive icon.
 * onCreate sets up the ads, tints the back bar by theme and adds an AssistiveTouchPanel, which is
 * handed this activity through setDialogPerResult. The image flow takes two results in a row.
 * Request 3 brings a source Uri, which goes to UCropActivity as request 69 with a new target file.
 * Request 69 then stores that file and starts ServiceControl. photoPath and photoName carry the
 * target between the two results and are kept in the instance state.
 */
package com.zaltadex.iscreen.ui.assistivetouch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.ServiceControl;
import com.yalantis.ucrop.UCropActivity;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.assistive.AssistiveTouchPanel;

import app.flow.BaseActivity;

import java.io.File;

public class ActivityAssistiveTouch extends BaseActivity {
    /**
     * Target file of the running crop. It is set in the request 3 branch, read in the request 69
     * branch, and is null until a crop has been started.
     */
    public String photoPath;
    public String photoName;


    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring these first lets a crop result that arrives after the activity was
            // recreated still find its target file.
            photoPath = savedInstanceState.getString("photoPath");
            photoName = savedInstanceState.getString("photoName");
        }
        setContentView(R.layout.iiiii_activity_myassativetouch);

        // The banner gets its container, a shimmer layout and the first id from each network's
        // array, passed in the order first, fourth, second, third.
        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        AdManager.getInstance(ActivityAssistiveTouch.this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

        LinearLayout lin_BackButton = findViewById(R.id.lin_back);
        // The launcher theme uses color_bg_main and any other theme uses the dark variant.
        if (AppSettings.isThemeLauncher(ActivityAssistiveTouch.this)) {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        ViewGroup rootView = (LinearLayout) findViewById(R.id.main_lay);
        View viewAds = getLayoutInflater().inflate(R.layout.nativeitem, null);
        // The panel is kept in the inherited settingsView field and added to main_lay at full
        // size.
        settingsView = (new AssistiveTouchPanel(viewAds, this));
        settingsView.setDialogPerResult(this);
        rootView.addView(settingsView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }


    @Override
    public final void onBackPressed() {
        // Back never finishes directly; finish runs only from the interstitial callback.
        AdManager.getInstance(ActivityAssistiveTouch.this).showInterstitialAd(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, AdManager.clickAdSetting);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putString("photoName", photoName);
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

        // Cancelled results and results without data are ignored for both request codes, so none
        // of the steps below run and the stored icon stays as it was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 3) {
                // The name is the current time in milliseconds, so a value of 1234 gives 1234.jpg
                // and each crop gets a new file in the icon directory.
                photoName = System.currentTimeMillis() + ".jpg";
                photoPath = AppUtils.getIconAssisDir(this) + "/" + photoName;
                Uri sourceUri = data.getData();
                Uri destinationUri = Uri.fromFile(new File(photoPath));
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                // The crop is limited to 256 by 256 pixels at a 1:1 aspect ratio, which gives a
                // square icon.
                bundle.putInt("com.yalantis.ucrop.MaxSizeX", 256);
                bundle.putInt("com.yalantis.ucrop.MaxSizeY", 256);
                bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
                bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
                // The cropper's result comes back as request 69 and is handled by the branch
                // below.
                startActivityForResult(new Intent().putExtras(bundle).setClass(this, UCropActivity.class), 69);

            } else if (requestCode == 69) {
                // Uses the photoName and photoPath set by the requestCode 3 branch, kept across
                // recreation. Every other file in the icon directory is deleted.
                AppUtils.deleteFilesExcept(AppUtils.getIconAssisDir(this), photoName);

                // The new path is stored before ServiceControl is started with 21 in the
                // data_id_notification extra.
                AppSettings.setCustomAssistive(this, photoPath);

                Intent intent = new Intent(ActivityAssistiveTouch.this, ServiceControl.class);
                intent.putExtra("data_id_notification", 21);
                startService(intent);
            }
        }
    }
}

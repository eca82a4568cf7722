/*
 * Hosts the control center settings view, runs the image flow for its wallpaper and keeps its
 * night shift state current. onCreate builds a ControlCenterView, gives it this activity and the
 * rlMain layout, and registers a receiver that refreshes night shift on each broadcast until
 * onDestroy unregisters it. Request 20 brings an image Uri, which is cropped by UCropActivity into
 * a new file as request 69. Request 69 stores that file as the wallpaper and starts
 * ServiceControl. Back first closes an open detail or extra panel, and it leaves through an
 * interstitial only when neither panel is open.
 */
package com.zaltadex.iscreen.ui.controlcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.ServiceControl;
import com.yalantis.ucrop.UCropActivity;
import com.pesonal.adsdk.AdManager;

import controlpanel.ControlCenterView;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.flow.BaseActivity;

import java.io.File;
import java.io.IOException;

public class ActivityControlCenter extends BaseActivity {

    /**
     * Target file of the running crop, set for request 20 and read for request 69; it is kept in
     * the instance state between the two.
     */
    public String photoPath, photoName;

    /**
     * Created with the activity so that one instance is both registered in onCreate and
     * unregistered in onDestroy.
     */
    public final NightShiftReceiver nightShiftReceiver = new NightShiftReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the view is built so that a crop result arriving after recreation still
        // knows its file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            photoName = savedInstanceState.getString("photoName");
        }
        setContentView(R.layout.iiiii_activity_mycontrolcenter);
        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);

        AdManager.getInstance(ActivityControlCenter.this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

        LinearLayout lin_BackButton = findViewById(R.id.lin_back);
        // The launcher theme gets color_bg_main and any other theme gets the dark variant.
        if (AppSettings.isThemeLauncher(ActivityControlCenter.this)) {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        RelativeLayout rlMain = findViewById(R.id.rlMain);
        ViewGroup rootView = (LinearLayout) findViewById(R.id.main_lay);
        View viewAds = getLayoutInflater().inflate(R.layout.nativeitem, null);
        // settingsView is the inherited field; both the receiver and onBackPressed cast it back to
        // ControlCenterView.
        settingsView = new ControlCenterView(viewAds, this);
        settingsView.setDialogPerResult(this);
        ControlCenterView controlCenterView = (ControlCenterView) settingsView;
        // onBackPressed and the receiver cast settingsView to ControlCenterView, and onBackPressed
        // reads rootLayout. Both fields are set before the view goes on screen.
        controlCenterView.activity = this;
        controlCenterView.rootLayout = rlMain;
        rootView.addView(settingsView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        // Registered after settingsView is set, so a broadcast can never reach the receiver before
        // the view exists.
        registerReceiver(nightShiftReceiver, new IntentFilter("com.zaltadex.iscreen.night_shift_change"));

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putString("photoName", photoName);
    }

    @Override
    public final void onDestroy() {
        // Unregisters the same instance registered in onCreate; it must stay paired with that
        // call.
        unregisterReceiver(nightShiftReceiver);
        super.onDestroy();
    }

    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final void onBackPressed() {
        ControlCenterView controlCenterView = (ControlCenterView) settingsView;
        // An open panel inside the control center is closed first
        boolean a;
        // A panel counts as open while it is a child of rootLayout. detailPanel is checked first,
        // so when both are attached only detailPanel is hidden on this press.
        if (controlCenterView.rootLayout.indexOfChild(controlCenterView.detailPanel) != -1) {
            controlCenterView.detailPanel.hide();
            a = true;
        } else if (controlCenterView.rootLayout.indexOfChild(controlCenterView.extraPanel) == -1) {
            a = false;
        } else {
            controlCenterView.extraPanel.hide();
            a = true;
        }
        // a is true when a panel was hidden, and then the press is consumed with no ad and no
        // exit.
        if (!a) {
            AdManager.getInstance(ActivityControlCenter.this).showInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    // The exit goes through BaseActivity's onBackPressed, not finish, and runs
                    // only from the ad callback.
                    ActivityControlCenter.super.onBackPressed();
                }
            }, AdManager.clickAdSetting);
        }
    }


    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 20) {
                // The name is the current time in milliseconds, so 1234 gives 1234.jpg in the
                // wallpaper directory.
                photoName = System.currentTimeMillis() + ".jpg";
                photoPath = AppUtils.getWallpaperControlDir(this) + "/" + photoName;
                File file;
                try {
                    file = new File(photoPath);
                    // The empty target file is created before the crop starts. If creation throws,
                    // the toast below is shown and no crop is launched.
                    file.createNewFile();
                    // getSmallSize gives width then height. A size of 540 and 1170, for example,
                    // asks for a 540:1170 crop capped at 540 by 1170 pixels.
                    int smallSize[] = AppSettings.getSmallSize(this);
                    int width = smallSize[0];
                    int height = smallSize[1];

                    Uri sourceUri = data.getData();
                    Uri destinationUri = Uri.fromFile(file);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", width);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", height);
                    bundle.putInt("com.yalantis.ucrop.MaxSizeX", width);
                    bundle.putInt("com.yalantis.ucrop.MaxSizeY", height);
                    // The crop result comes back as request 69, the branch below.
                    startActivityForResult(new Intent().putExtras(bundle).setClass(this, UCropActivity.class), 69);
                } catch (IOException e) {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 69) {
                // photoName comes from request 20, or from the saved state if the activity was
                // recreated while the cropper was open.
                AppUtils.deleteFilesExcept(AppUtils.getWallpaperControlDir(this), photoName);

                // The path is stored before the service is started with 16 in the
                // data_id_notification extra, and the done toast comes last.
                AppSettings.setWallpaperControl(this, photoPath);

                Intent intent = new Intent(ActivityControlCenter.this, ServiceControl.class);
                intent.putExtra("data_id_notification", 16);
                startService(intent);
                Toast.makeText(this, R.string.done, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread and only refreshes the view; it does not read the broadcast's
     * extras.
     */
    private final class NightShiftReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((ControlCenterView) settingsView).refreshNightShift();
        }
    }

}

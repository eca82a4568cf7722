/*
 * Lock screen settings activity that also lets the user choose a lock screen wallpaper. A picked
 * image (request 20) is given a timestamped .jpg path in the lock wallpaper directory and sent to
 * UCrop, using the size from AppSettings.getSmallSize as both aspect ratio and maximum size. The
 * crop result (request 69) deletes the other files in that directory, stores the path in
 * preferences and notifies ServiceControl. The file name and path are kept in the saved instance
 * state, so the crop result can still find them after recreation. Back press first dismisses the
 * password view if it is showing; otherwise it leaves after an interstitial.
 */
package com.zaltadex.iscreen.ui.lockscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.ServiceControl;
import com.pesonal.adsdk.AdManager;
import com.yalantis.ucrop.UCropActivity;

import app.flow.BaseActivity;
import app.lockscreen.LockScreenSettings;
import app.lockscreen.LockScreenTitleView;
import app.util2.AppSettings;
import app.util2.AppUtils;

import java.io.File;
import java.io.IOException;

public class ActivityLockScreen extends BaseActivity {
    /**
     * The same object as the inherited settingsView, cast; onBackPressed uses it to find the
     * password view.
     */
    public LockScreenSettings lockScreenView;
    /**
     * Set when an image is picked and read when the crop returns. Both stay null if a crop result
     * arrives without an earlier pick in this or a saved instance.
     */
    public String wallpaperFileName;
    public String wallpaperFilePath;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK, so cancelled results and results without data are ignored.
        if (resultCode == -1 && intent != null) {
            if (requestCode == 69) {
                // Keeps only the new crop in the directory, so older wallpaper files do not pile
                // up.
                AppUtils.deleteFilesExcept(AppUtils.getWallpaperLockDir(this), this.wallpaperFileName);
                String path = this.wallpaperFilePath;
                getSharedPreferences("ioslauncher", 0).edit().putString("wallpaper_lock", path).apply();
                Intent serviceIntent = new Intent(this, ServiceControl.class);
                serviceIntent.putExtra("data_id_notification", 17);
                startService(serviceIntent);
                Toast.makeText(this, R.string.done, 0).show();
                return;
            }
            if (requestCode == 20) {
                // The current time in milliseconds names the file, for example 123456789.jpg, so
                // each pick writes a new file.
                this.wallpaperFileName = System.currentTimeMillis() + ".jpg";
                this.wallpaperFilePath = AppUtils.getWallpaperLockDir(this) + "/" + this.wallpaperFileName;
                try {
                    File file = new File(this.wallpaperFilePath);
                    // The empty file is created in advance as UCrop's output target. If this
                    // throws IOException, an error toast is shown and no crop starts.
                    file.createNewFile();
                    int[] smallSize = AppSettings.getSmallSize(this);
                    int width = smallSize[0];
                    int height = smallSize[1];
                    Uri data = intent.getData();
                    Uri fromFile = Uri.fromFile(file);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", fromFile);
                    // Width and height serve as both the aspect ratio and the maximum output size.
                    // For example, 720 by 1280 gives a 720:1280 crop no larger than 720 by 1280
                    // pixels.
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", width);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", height);
                    bundle.putInt("com.yalantis.ucrop.MaxSizeX", width);
                    bundle.putInt("com.yalantis.ucrop.MaxSizeY", height);
                    // Request code 69 sends the crop result back to the first branch above.
                    startActivityForResult(new Intent().putExtras(bundle).setClass(this, UCropActivity.class), 69);
                } catch (IOException e) {
                    Toast.makeText(this, R.string.error, 0).show();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("wallpaper_file_name", this.wallpaperFileName);
        outState.putString("wallpaper_file_path", this.wallpaperFilePath);
    }

    @Override
    public final void onBackPressed() {
        LockScreenSettings lockScreenSettings = this.lockScreenView;
        // The password view counts as shown while it is a child of rootLayout.
        boolean passViewShown = lockScreenSettings.rootLayout.indexOfChild(lockScreenSettings.passView) >= 0;
        if (passViewShown) {
            // This only cancels password entry, and the activity stays open.
            lockScreenSettings.passEnterListener.cancel();
        }
        if (!passViewShown) {
            // Leaving runs super.onBackPressed only inside the ad callback.
            AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public final void onComplete() {
                    ActivityLockScreen.super.onBackPressed();
                }
            }, AdManager.backAdSetting);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the pending wallpaper name and path after recreation, so a crop result that
        // arrives later can still use them.
        if (bundle != null) {
            this.wallpaperFileName = bundle.getString("wallpaper_file_name");
            this.wallpaperFilePath = bundle.getString("wallpaper_file_path");
        }
        setContentView(R.layout.iiiii_activity_mylocksetting);
        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_back);
        if (AppSettings.isThemeLauncher(this)) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlMain);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_lay);
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.main_lay2);
        View nativeItemView = getLayoutInflater().inflate(R.layout.nativeitem, null);
        LockScreenTitleView lockScreenTitleView = new LockScreenTitleView(this);
        // settingsView is inherited, and lockScreenView below points to the same instance.
        this.settingsView = new LockScreenSettings(nativeItemView, this);
        this.settingsView.setDialogPerResult(this);
        LockScreenSettings settings = (LockScreenSettings) this.settingsView;
        this.lockScreenView = (LockScreenSettings) this.settingsView;
        titleLayout.addView(lockScreenTitleView, -1, -2);
        mainLayout.addView(settings, -1, -2);
        // onBackPressed reads rootLayout, so these assignments must happen in onCreate before any
        // back press.
        settings.lockScreenActivity = this;
        settings.rootLayout = relativeLayout;
    }
}

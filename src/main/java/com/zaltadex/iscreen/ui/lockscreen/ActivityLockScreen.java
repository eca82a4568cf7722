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
import com.onesignal.s_2;
import com.pesonal.adsdk.e_2;

import app.base.BaseLockActivity;
import app.lockscreen.LockScreenSettings;
import app.lockscreen.LockScreenTitleView;
import app.util2.AppSettings;
import app.util2.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Lock screen settings screen, including the flow for picking and storing a lock wallpaper.
 */
public class ActivityLockScreen extends BaseLockActivity {
    public LockScreenSettings lockScreenView;
    public String wallpaperFileName;
    public String wallpaperFilePath;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; cancelled results and results without an intent are ignored.
        if (resultCode == -1 && intent != null) {
            // This branch relies on wallpaperFileName and wallpaperFilePath set by the request-20
            // branch.
            if (requestCode == 69) {
                // Keeps only the new wallpaper file in the lock wallpaper directory.
                AppUtils.deleteFilesExcept(AppUtils.getWallpaperLockDir(this), this.wallpaperFileName);
                String path = this.wallpaperFilePath;
                // Mode 0 is MODE_PRIVATE; the path is stored under "wallpaper_lock".
                getSharedPreferences("ioslauncher", 0).edit().putString("wallpaper_lock", path).apply();
                Intent serviceIntent = new Intent(this, ServiceControl.class);
                serviceIntent.putExtra("data_id_notification", 17);
                startService(serviceIntent);
                Toast.makeText(this, R.string.done, 0).show();
                return;
            }
            if (requestCode == 20) {
                // A name such as "<millis>.jpg" gives each pick its own file, so the previous one
                // can be deleted afterwards.
                this.wallpaperFileName = System.currentTimeMillis() + ".jpg";
                this.wallpaperFilePath = AppUtils.getWallpaperLockDir(this) + "/" + this.wallpaperFileName;
                try {
                    File file = new File(this.wallpaperFilePath);
                    // The boolean result is ignored; an IOException skips the rest and only shows
                    // an error toast.
                    file.createNewFile();
                    int[] smallSize = AppSettings.getSmallSize(this);
                    int width = smallSize[0];
                    int height = smallSize[1];
                    Uri data = intent.getData();
                    Uri fromFile = Uri.fromFile(file);
                    s_2 crop = new s_2(data, fromFile);
                    crop.c(width, height);
                    crop.d(width, height);
                    crop.a(this);
                } catch (IOException e) {
                    Toast.makeText(this, R.string.error, 0).show();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        LockScreenSettings lockScreenSettings = this.lockScreenView;
        // The pass view counts as shown while attached to rootLayout; back then cancels passcode
        // entry instead of leaving.
        boolean passViewShown = lockScreenSettings.rootLayout.indexOfChild(lockScreenSettings.passView) >= 0;
        if (passViewShown) {
            lockScreenSettings.passEnterListener.cancel();
        }
        if (!passViewShown) {
            // Leaving runs super.onBackPressed only inside the callback passed to z.
            e_2.g(this).z(this, new e_2.n_2() {
                @Override
                public final void a() {
                    ActivityLockScreen.super.onBackPressed();
                }
            }, e_2.L);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.iiiii_activity_mylocksetting);
        e_2.g(this).w((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), e_2.R[0], e_2.c0_3[0], e_2.U[0], e_2.X[0]);
        e_2.g(this).r(this, e_2.S[0], e_2.a0[0], e_2.V[0], e_2.Y[0]);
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
        this.settingsView = new LockScreenSettings(nativeItemView, this);
        this.settingsView.setDialogPerResult(this);
        LockScreenSettings settings = (LockScreenSettings) this.settingsView;
        // lockScreenView and settingsView refer to the same object.
        this.lockScreenView = (LockScreenSettings) this.settingsView;
        // -1 is MATCH_PARENT width, -2 is WRAP_CONTENT height.
        titleLayout.addView(lockScreenTitleView, -1, -2);
        mainLayout.addView(settings, -1, -2);
        settings.lockScreenActivity = this;
        // onBackPressed reads rootLayout, so it must be set before any back press.
        settings.rootLayout = relativeLayout;
    }
}

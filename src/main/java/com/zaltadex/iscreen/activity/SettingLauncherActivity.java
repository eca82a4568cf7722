/*
 * Runs the launcher's settings screen. onCreate applies the saved language to the resources, shows
 * banner and native ads when AdManager's static flags allow, wires the rate, share, wallpaper and
 * control-center rows to onClick, and asks for the overlay permission when the lock setting is on.
 * onClick opens the store page, sends a plain-text share intent, or starts another activity, with
 * an interstitial shown first for the two activity launches when ads are on. onActivityResult
 * backs up home.db and app.xml from the app data directory for request codes 3 and 5, and reports
 * a missing overlay grant for code 1234.
 */
package com.zaltadex.iscreen.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.launcher.core.data.DatabaseHelper;
import app.launcher.core.data.PreferenceHelper;
import app.launcher.core.manager.DatabaseProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.controlcenter.ui.activites.SettingControlCenter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipOutputStream;

import lib.common.base.util.BackupUtils;

public class SettingLauncherActivity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout rate;
    public RelativeLayout moreShare;
    public RelativeLayout wallpaper;
    public RelativeLayout controlCenterSetting;
    public SharedPreferences sharedPreferences;
    public PreferenceHelper preferenceHelper;

    /**
     * Copied from AdManager's static flags in onCreate. onBackPressed calls equals on both, so
     * they must be set before any back press is handled. An adsEnabled of "1" means ads are on,
     * and a backAction of "1" or "2" selects the back interstitial.
     */
    public String adsEnabled;
    public String backAction;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode != RESULT_OK)
            return;

        // Closes the shared database before its file is copied. Code 5 reopens it at the end, and
        // code 3 exits the process, so neither path keeps using the closed handle.
        if (requestCode == 3 || requestCode == 5)
            DatabaseProvider.getDatabase(this).close();
        ArrayList<Uri> pathList = new ArrayList<Uri>();
        // When the result reports multi-select, the paths arrive as a string list extra and each
        // one is parsed into a Uri. Otherwise the single result Uri is used. Only pathList.get(0)
        // is read below, so at least one entry is required.
        if (resultData.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
            List<String> list = resultData.getStringArrayListExtra("nononsense.intent.PATHS");
            if (list != null) {
                for (String file : list)
                    pathList.add(Uri.parse(file));
            }
        } else {
            pathList.add(resultData.getData());
        }

        // 3: copy the database and preferences into the chosen folder, 5: write them into a zip there
        if (requestCode == 3) {
            // The target folder is taken from the Uri's path part. copyFile gets that folder, the
            // source under the data directory and the name to write; for example, dataDir +
            // "/databases/home.db" is written as home.db.
            String newPath = new File(pathList.get(0).getPath()).toString();
            try {
                String dir = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.dataDir;
                BackupUtils.copyFile(newPath, dir + "/databases/home.db", "home.db");
                BackupUtils.copyFile(newPath, dir + "/shared_prefs/app.xml", "app.xml");
                Toast.makeText(this, R.string.toast_backup_success, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, R.string.toast_backup_error, Toast.LENGTH_SHORT).show();
            }
            // Exits the process after both success and failure, so the database closed above is
            // never used again in this process.
            System.exit(0);
        } else if (requestCode == 5) {
            // The archive is always named openlauncher.zip inside the chosen folder. For example,
            // /sdcard/Backup becomes /sdcard/Backup/openlauncher.zip, and FileOutputStream
            // overwrites any existing file with that name.
            String newPath = new File(new File(pathList.get(0).getPath()).getAbsolutePath() + "/openlauncher.zip").toString();
            try {
                String dir = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.dataDir;
                // try-with-resources closes the zip and the streams beneath it on both success and
                // failure. Any exception, including one thrown while closing, lands in the outer
                // catch.
                try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(newPath)))) {
                    BackupUtils.addToZip(out, dir + "/databases/home.db", "home.db");
                    BackupUtils.addToZip(out, dir + "/shared_prefs/app.xml", "app.xml");
                    Toast.makeText(this, R.string.toast_backup_success, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, R.string.toast_backup_error, Toast.LENGTH_SHORT).show();
            }
            // reopen the database closed above
            DatabaseHelper databaseHelper = DatabaseProvider.getDatabase(this);
            // Placed after the catch, so the database is reopened whether the zip succeeded or
            // failed.
            databaseHelper.database = databaseHelper.getWritableDatabase();
        } else if (requestCode == 1234) {
            // Settings.canDrawOverlays exists only from API 23 (M), so older versions skip the
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                if (!Settings.canDrawOverlays(this))
                    Toast.makeText(this, getResources().getString(R.string.enable_drawoverlay), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        AdManager adHelper = AdManager.getInstance(this);
        // Shows a back interstitial when ads are on and backAction is "1" or "2", passing finish
        // as the callback so the activity closes after the ad. Every other combination finishes at
        // once.
        if ((adsEnabled.equals("1"))) {
            if(backAction.equals("1")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else if(backAction.equals("2")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by row id. Only the four rows registered in onCreate reach this method.
        switch (view.getId()) {
            case R.id.rll_rate:
                try {
                    // Tries the market: scheme first. If no app handles it, the code falls back to
                    // the web store page in a new task, and it shows the not-found toast if that
                    // also fails.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e2) {
                        Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rll_more_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Shares the store link for this package as plain text. If no app accepts
                // ACTION_SEND, the not-found toast is shown instead.
                intent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rll_wallpaper:
                Intent activityIntent = new Intent(this, WallpaperActivity.class);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // Reads the live AdManager flags rather than the fields set in onCreate, and this
                // local shadows the adsEnabled field. With ads on and clickAdType "1" or "2", the
                // wallpaper screen opens from the interstitial callback; otherwise it opens right
                // away.
                String adsEnabled = AdManager.adsEnabled;
                String adFlag = AdManager.clickAdType;
                if ((adsEnabled.equals("1"))) {
                    AdManager adHelper = AdManager.getInstance(this);
                    if(adFlag.equals("1")) {
                        adHelper.showInterstitialAd(this, () -> startActivity(activityIntent), AdManager.clickAdSetting);
                    } else if(adFlag.equals("2")) {
                        adHelper.showInterstitialAd(this, () -> startActivity(activityIntent), AdManager.clickAdSetting);
                    } else {
                        startActivity(activityIntent);
                    }
                } else {
                    startActivity(activityIntent);
                }
                break;

            case R.id.rll_control_center_setting:
                Intent intentControlCenter = new Intent(this, SettingControlCenter.class);
                intentControlCenter.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // Uses the same ad gate as the wallpaper row, but opens the control center
                // settings screen.
                String adsEnabledControl = AdManager.adsEnabled;
                String adFlagControl= AdManager.clickAdType;
                if ((adsEnabledControl.equals("1"))) {
                    AdManager adHelper = AdManager.getInstance(this);
                    if(adFlagControl.equals("1")) {
                        adHelper.showInterstitialAd(this, () -> startActivity(intentControlCenter), AdManager.clickAdSetting);
                    } else if(adFlagControl.equals("2")) {
                        adHelper.showInterstitialAd(this, () -> startActivity(intentControlCenter), AdManager.clickAdSetting);
                    } else {
                        startActivity(intentControlCenter);
                    }
                } else {
                    startActivity(intentControlCenter);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit();

        preferenceHelper = PreferenceHelper.getInstance(this);
        // A saved code containing "-r", such as "pt-rBR", becomes Locale("pt", "BR") by taking
        // characters 0–2 and 4–6, so both parts must be two letters. A code without "-r", such as
        // "de", is used whole. An empty value falls back to the system locale.
        String languageString = preferenceHelper.getString(R.string.pref_key__language, "");
        Locale currentLocale;
        if (!TextUtils.isEmpty(languageString)) {
            if (languageString.contains("-r"))
                currentLocale = new Locale(languageString.substring(0, 2), languageString.substring(4, 6));
            else
                currentLocale = new Locale(languageString);
        } else
            currentLocale = Resources.getSystem().getConfiguration().locale;

        Configuration config = getResources().getConfiguration();
        // The system locale is also applied when the saved value is empty, so clearing the
        // preference reverts the screen to the device language.
        if (currentLocale != null && !languageString.isEmpty())
            config.locale = currentLocale;
        else
            config.locale = Resources.getSystem().getConfiguration().locale;
        // The configuration is updated before setContentView, so the layout inflates with the
        // chosen locale's strings.
        getResources().updateConfiguration(config, null);

        setContentView(R.layout.activity_setting_launcher);

        // Banner and native ads are shown only when ads are on and their type is "1" or "2". Each
        // call passes the first id from each of the four network id arrays.
        adsEnabled = AdManager.adsEnabled;
        String bannerType = AdManager.bannerAdType;
        String nativeAdType = AdManager.nativeAdType;
        backAction = AdManager.backAdType;
        if ((adsEnabled.equals("1"))) {
            AdManager adHelper = AdManager.getInstance(this);
            if(bannerType.equals("1")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            } else if(bannerType.equals("2")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            }

            if (nativeAdType.equals("1")) {
                adHelper.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            } else if(nativeAdType.equals("2")) {
                adHelper.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            }
        }

        // The back icon routes through onBackPressed, so it gets the same ad gating as the system
        // back key.
        findViewById(R.id.iv_back_music_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        wallpaper = (RelativeLayout) findViewById(R.id.rll_wallpaper);
        rate = (RelativeLayout) findViewById(R.id.rll_rate);
        moreShare = (RelativeLayout) findViewById(R.id.rll_more_share);

        rate.setOnClickListener(this);
        moreShare.setOnClickListener(this);
        wallpaper.setOnClickListener(this);

        // activate_lock defaults to true, so when no value is stored, the overlay settings screen
        // opens whenever the grant is missing on API 23+. Its result comes back to
        // onActivityResult as code 1234.
        if (sharedPreferences.getBoolean("activate_lock", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1234);
                }
        }

        controlCenterSetting = (RelativeLayout) findViewById(R.id.rll_control_center_setting);
        controlCenterSetting.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow is handled like back, and super still runs afterwards, with its result
            // returned.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
   }
}

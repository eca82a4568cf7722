/*
 * Runs process-wide startup. It stores the application in static fields, starts Mobile Ads
 * initialization without waiting for it, and creates the shared AppOpenManager. On Android 9 and
 * later it gives each non-main process its own WebView data directory.
 */
package com.zaltadex.iscreen.lockscreen.Ulti;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.zaltadex.iscreen.allmain.AppOpenManager;

import java.util.List;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends MultiDexApplication {


    public static MyApplication application;

    public static MyApplication instance;

    public static AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before AppOpenManager is built, while application is assigned only at
        // the end.
        instance = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }});

        appOpenManager = new AppOpenManager(this);

        // From API 28, WebView cannot share one data directory across processes. The main process
        // is named after the package and keeps the default, while other processes add their own
        // name as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = null;
            android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<android.app.ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : pids) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        this.application = this;
    }

}

package com.zaltadex.iscreen.lockscreen.Ulti;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.zaltadex.iscreen.allmain.AppOpenManager;

import java.util.List;

import e.g.b.a.a.o_2;
import e.g.b.a.a.y.c_2;

import n.a.a_2;
import n.a.b_2;

public class MyApplication extends b_2 {


    public static MyApplication application;

    public static MyApplication instance;

    public static AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        o_2.k(this, new c_2() {
            @Override
            public void a(e.g.b.a.a.y.b_2 initializationStatus) {

            }});

        appOpenManager = new AppOpenManager(this);
        int unusedValue = a_2.a;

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
            if (!"com.example.webviewdemo".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        this.application = this;
    }

}

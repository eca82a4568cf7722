/*
 * Stand-in for the ad SDK's app-open ad manager (com.pesonal.adsdk, not served by any registry).
 * It shows no ad: showAppOpenAd hands control straight to the callback.
 */
package com.pesonal.adsdk;

import android.app.Application;

public class AppOpenManager {
    public AppOpenManager(Application application) {
    }

    public static void showAppOpenAd(AdManager.AdCallback callback) {
        callback.onComplete();
    }
}

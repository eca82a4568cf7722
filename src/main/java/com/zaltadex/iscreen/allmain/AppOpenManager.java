/*
 * Loads and shows app-open ads through the Google Mobile Ads AppOpenAd API, holding at most one
 * loaded ad, which stays usable for four hours. It observes the process lifecycle, so each return
 * to the foreground calls showAdIfAvailable() when a key is set. It also tracks the started or
 * resumed activity that ads are shown over and that intents are launched from. Loading and showing
 * form a loop: a missing ad starts a load, a load starts a show, and a dismissal starts a silent
 * reload guarded by suppressNextShow. A failure on the primary unit switches currentAdKey to the
 * backup unit, and a failure on the backup ends the retry chain.
 */
package com.zaltadex.iscreen.allmain;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pesonal.adsdk.AdManager;

import com.zaltadex.iscreen.lockscreen.Ulti.MyApplication;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Ad unit id for the next load. Empty means none is chosen: onStart() then skips showing,
     * while the show methods replace it with AdManager.appOpenAdId. After a primary failure it
     * holds AdManager.appOpenBackupAdId until something resets it, as ExitActivity6 does.
     */
    public static String currentAdKey = "";
    /**
     * The single held ad, null before the first load and after a dismissal.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApplication application;
    /**
     * Set on every start and resume, and cleared when that activity is destroyed. Show and launch
     * paths use whatever activity is current when their callback runs.
     */
    public Activity currentActivity;
    /**
     * Static and shared by both show paths; it is checked before every show so a second ad is not
     * started while one is on screen.
     */
    public static boolean isShowingAd = false;
    /**
     * Milliseconds since the epoch at the last successful load, read by isAdAvailable().
     */
    public long loadTime = 0;
    /**
     * Set on dismissal so that the reload which follows only caches the ad. The next successful
     * load clears it, and so does a failure in fetchAdThenLaunch, but a failed fetchAd() load
     * leaves it set.
     */
    public static Boolean suppressNextShow = false;


    public AppOpenManager(MyApplication application) {
        this.application = application;
        // The activity callbacks keep currentActivity current, and the process-lifecycle observer
        // delivers onStart().
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        // Returns without loading when a fresh ad is already held.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                // After a dismissal suppressNextShow is true, so the new ad is kept for the next
                // foreground start rather than shown at once.
                if (!suppressNextShow)
                    showAdIfAvailable();
                suppressNextShow = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the backup ad unit when the primary one fails
                if (!AdManager.appOpenAdId.isEmpty() || !AdManager.appOpenBackupAdId.isEmpty()) {
                    // Falls back only from the primary unit; a failure while already on the backup
                    // matches no check and stops here. For example, a primary failure sets the key
                    // to the backup, then showAdIfAvailable() finds no ad and calls fetchAd() with
                    // the backup key.
                    if (currentAdKey.equals(AdManager.appOpenAdId)) {
                        if (AdManager.appOpenBackupAdId != null && !AdManager.appOpenBackupAdId.isEmpty()) {
                            currentAdKey = AdManager.appOpenBackupAdId;
                            showAdIfAvailable();
                        }
                    }
                }
                loadAdError.toString();
            }
        };
        // currentAdKey is read when the load starts, so the backup switch in the failure handler
        // changes which unit the next call loads.
        AdRequest request = new AdRequest.Builder().build();
        // 1: portrait orientation
        AppOpenAd.load(this.application, currentAdKey, request, 1, this.loadCallback);
    }

    /**
     * Works like fetchAd(), but a loaded ad goes through showAdThenLaunch(intent), and failures
     * that cannot fall back launch intent directly so that navigation still happens.
     */
    public void fetchAdThenLaunch(Intent intent) {
        // With a fresh ad already held, this returns without launching intent.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                if (!suppressNextShow)
                    showAdThenLaunch(intent);
                suppressNextShow = false;
            }

            // With suppressNextShow set, this load is the reload after a dismissal, and intent was
            // already launched then. A failure here must not launch it a second time. The flag is
            // cleared on failure, so it does not hold back a later launch.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                if (!suppressNextShow) {
                    if (AdManager.appOpenAdId.isEmpty() && AdManager.appOpenBackupAdId.isEmpty()) {
                        launchFromCurrent(intent);
                    } else {
                        // Only the primary key may fall back; a failure on any other key launches
                        // intent at once.
                        if (currentAdKey.equals(AdManager.appOpenAdId)) {

                            if (AdManager.appOpenBackupAdId != null && !AdManager.appOpenBackupAdId.isEmpty()) {
                                currentAdKey = AdManager.appOpenBackupAdId;
                                showAdThenLaunch(intent);
                            } else {
                                launchFromCurrent(intent);
                            }
                        } else {
                            launchFromCurrent(intent);
                        }
                    }
                } else {
                    suppressNextShow = false;
                }

                loadAdError.toString();
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        // 1: portrait orientation
        AppOpenAd.load(this.application, currentAdKey, request,
                1, this.loadCallback);
    }

    /**
     * Valid while the ad exists and is younger than 14,400,000 ms (4 × 60 × 60 × 1000). For
     * example, an ad loaded at time t passes at t plus 3 h 59 m and fails at t plus 4 h.
     */
    public boolean isAdAvailable() {
        // A loaded ad is considered valid for four hours
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * With no current activity the intent is not started at all.
     */
    private void launchFromCurrent(Intent intent) {
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
            currentActivity.finish();
        }
    }


    public void showAdIfAvailable() {


        // Only an empty key changes here and becomes the primary id. A backup key is kept, so an
        // earlier fallback is not undone.
        if (currentAdKey.equals(AdManager.appOpenAdId))
            currentAdKey = AdManager.appOpenAdId;
        else if (currentAdKey.equals(""))
            currentAdKey = AdManager.appOpenAdId;

        // With no fresh ad, or with an ad already on screen, it starts a load instead, and the
        // load's callback calls back into this method.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Marks the reload below as cache-only, so a new ad is not shown right
                            // after the user closes one.
                            suppressNextShow = true;
                            fetchAd();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (!AdManager.appOpenAdId.isEmpty() || !AdManager.appOpenBackupAdId.isEmpty()) {
                                // Clearing appOpenAd before the retry makes the recursive call
                                // fail isAdAvailable() and load from the backup unit.
                                if (currentAdKey.equals(AdManager.appOpenAdId)) {

                                    if (AdManager.appOpenBackupAdId != null && !AdManager.appOpenBackupAdId.isEmpty()) {
                                        currentAdKey = AdManager.appOpenBackupAdId;
                                        appOpenAd = null;
                                        showAdIfAvailable();
                                    }
                                }
                            }
                            adError.toString();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown over whichever activity is current when this line runs.
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();

        }
    }

    /**
     * Shows the held ad and launches intent when the ad is dismissed. With no ad, it loads one
     * through fetchAdThenLaunch(). Every path that ends the chain starts intent from
     * currentActivity, when one is set, and finishes that activity.
     */
    public void showAdThenLaunch(final Intent intent) {
        Log.e("DDDD", "ffff");
        if (currentAdKey.equals(AdManager.appOpenAdId))
            currentAdKey = AdManager.appOpenAdId;
        else if (currentAdKey.equals(""))
            currentAdKey = AdManager.appOpenAdId;

        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            launchFromCurrent(intent);
                            appOpenAd = null;
                            isShowingAd = false;
                            suppressNextShow = true;
                            // Intent has already been launched above. suppressNextShow makes this
                            // reload only cache the next ad, and it keeps the failure handler from
                            // launching intent again.
                            fetchAdThenLaunch(intent);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (AdManager.appOpenAdId.isEmpty() && AdManager.appOpenBackupAdId.isEmpty()) {
                                launchFromCurrent(intent);
                                adError.toString();
                            } else {
                                if (currentAdKey.equals(AdManager.appOpenAdId)) {

                                    // Retries with the backup key while the held ad stays in
                                    // place. If that ad is still fresh, it is shown again, and a
                                    // second failure, now off the primary key, launches intent.
                                    if (AdManager.appOpenBackupAdId != null) {
                                        currentAdKey = AdManager.appOpenBackupAdId;
                                        showAdThenLaunch(intent);
                                    } else {
                                        launchFromCurrent(intent);
                                        adError.toString();
                                    }
                                } else {
                                    launchFromCurrent(intent);
                                    adError.toString();
                                }
                            }

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {

            Log.e("LOG_TAG", "Can not show ad.");

            // With no fresh ad, a load follows, and its callback either shows the ad or launches
            // intent.
            fetchAdThenLaunch(intent);

        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // An empty key skips both the show and the load when the app returns to the foreground.
        if (!"".equals(currentAdKey)) {
            showAdIfAvailable();
        }
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity itself is destroyed. Later show or launch
        // calls see null until the next start or resume.
        if (currentActivity == activity)
            currentActivity = null;
    }
}

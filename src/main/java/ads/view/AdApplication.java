/*
 * Application subclass that starts the ad SDKs once per process and watches every activity through
 * its own lifecycle callbacks. onCreate registers itself as the callback, initializes Google
 * Mobile Ads and then AppLovin with MAX mediation, and creates an AppOpenManager and a shared
 * AdsHelper. The static fields hold process-wide state that other classes read directly, and
 * currentActivity follows each activity start.
 */
package ads.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.pesonal.adsdk.AdsHelper;
import com.pesonal.adsdk.AppOpenManager;

/**
 * Application class that initializes the ad SDKs and tracks the last started activity.
 */
public class AdApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static Activity currentActivity;
    public static AdsHelper adsHelper;
    public static Boolean enabled = true;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("MyApplication ", "onCreate");


        // Registered in Application.onCreate, which runs before any activity is created, so every
        // activity's callbacks reach this class.
        registerActivityLifecycleCallbacks(this);

        //Admob
        MobileAds.initialize(this, new MobileAdsInitListener());

        //Applovin init
        AppLovinSdk aLSdk = AppLovinSdk.getInstance(this);
        // The mediation provider is set on the instance before initializeSdk, so the SDK starts
        // with MAX already selected.
        aLSdk.setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(this, new AppLovinInitListener());

        new AppOpenManager(this);
        adsHelper = new AdsHelper();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("onActivityCreated", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

        Log.e("onActivityResumed", activity.getLocalClassName());
        // Updated on start rather than resume and not cleared on stop or destroy, so it holds the
        // most recently started activity until another one starts.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.e("onActivityResumed", activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("onActivityPaused", activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.e("omInstanceState", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("onActivityDestroyed", activity.getLocalClassName());
    }

}

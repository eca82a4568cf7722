/*
 * Stand-in for the ad SDK's AdManager (com.pesonal.adsdk, not served by any registry). It shows no
 * ad: every "show" call hands control straight to the caller's callback, so the app's flow goes on.
 * The static settings are the ones the remote ad configuration would fill; here they keep their
 * defaults (onboarding screens on, upgrade screen off) unless the app writes them.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class AdManager {
    /** Called when an ad is done (or, here, at once). */
    public interface AdCallback {
        void onComplete();
    }

    private static AdManager instance;
    public static Context context;
    public static SharedPreferences prefs;

    public static String devModeCheck = "1";
    public static String oneSignalAppId = "";
    public static String subscriptionIds = "premium_1_month,premium_3_months,premium_6_months,premium_1_year";
    public static String nothingLayoutStatus = "off";
    public static String flagSplashUpgrade = "off";
    public static String flagUpgradeOn = "off";
    public static String flagPremiumUpgrade = "off";
    public static String screen1Status = "on";
    public static String screen2Status = "on";
    public static String screen3Status = "on";
    public static String screen4Status = "on";
    public static String screen5Status = "on";
    public static String screen6Status = "on";
    public static int adCounter;
    public static int clickAdSetting;
    public static int backAdSetting;

    public static int admobMode;
    public static int admob2Mode;
    public static int admob3Mode;
    public static int facebookMode;
    public static int appLovinMode;
    public static String admobNativeId = "";
    public static String admob2NativeId = "";
    public static String admob3NativeId = "";
    public static String facebookNativeId = "";
    public static String appLovinNativeId = "";
    public static String admobBannerId = "";
    public static String admob2BannerId = "";
    public static String admob3BannerId = "";
    public static String facebookNativeBannerId = "";
    public static String[] firstNetworkNativeIds = {""};
    public static String[] secondNetworkNativeIds = {""};
    public static String[] thirdNetworkNativeIds = {""};
    public static String[] fourthNetworkNativeIds = {""};
    public static String[] appLovinNativeIds = {""};
    public static String[] firstNetworkBannerIds = {""};
    public static String[] secondNetworkBannerIds = {""};
    public static String[] thirdNetworkBannerIds = {""};
    public static String[] fourthNetworkBannerIds = {""};
    public static String[] facebookNativeBannerIds = {""};
    public static String[] firstNetworkInterstitialIds = {""};
    public static String[] secondNetworkInterstitialIds = {""};
    public static String[] thirdNetworkInterstitialIds = {""};
    public static String[] fourthNetworkInterstitialIds = {""};

    public static AdManager getInstance(Context ctx) {
        context = ctx;
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Picks one of the configured ids of a network and ad kind; none is configured here. */
    public static String pickAdId(String network, String kind) {
        return "";
    }

    public static void showQurekaLayout(Activity activity, View layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    public void loadInterstitialAd(Activity activity, String first, String fourth, String second, String third) {
    }

    public void showNativeAd(View container, View placeholder, String first, String fourth, String second, String third) {
        hide(container, placeholder);
    }

    public void showBannerAd(View container, View placeholder, String first, String fourth, String second, String third) {
        hide(container, placeholder);
    }

    public void showInterstitialAd(Activity activity, AdCallback callback, int mode) {
        callback.onComplete();
    }

    public void showBackInterstitialAd(Activity activity, AdCallback callback, int mode) {
        callback.onComplete();
    }

    private static void hide(View container, View placeholder) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
    }

    /** Ad switch ("1" on) and ad kind per placement ("1" or "2" picks a network, other values none). */
    public static String adsEnabled = "1";
    public static String clickAdType = "1";
    public static String backAdType = "1";
    public static String bannerAdType = "1";
    public static String nativeAdType = "1";
    public static String backupAdType = "1";
    public static String appOpenAdId = "";
    public static String appOpenBackupAdId = "";

    /** Fills the backup (house) ad slots of a screen; there is no backup ad here. */
    public static void showBackupAd(Activity activity, View root, String enabled, String type) {
    }
    /** Lock badge on gallery items past the sixth for users who have not purchased. */
    public static String lockMode = "on";
    /** Address of the wallpaper list; the stand-in service on this machine. */
    public static String wallpaperListUrl = wallpaperservice.WallpaperListServer.listUrl();
}

/*
 * Runs the launch sequence. onCreate connects billing, and PurchasesHandler either queries
 * subscriptions or, after a 100 ms delay, goes straight to fetchAppConfig. fetchAppConfig reads
 * the ad preferences, builds the retry dialog, starts a countdown and sends a config request
 * tagged with a visit code. The AdEventCallback it hands to the listeners has onStart, which turns
 * ads off for buyers, sets up push messaging and calls showNextScreen. showNextScreen may hold the
 * user on a developer-options dialog; otherwise it resolves per-network ad ids and reaches
 * SplashNavigator through an app-open ad, a delayed interstitial or directly.
 */
package com.zaltadex.iscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.applovin.exoplayer2.a.o0_2;
import com.onesignal.OneSignal;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.AppOpenManager;
import com.safedk.android.utils.Logger;

import app.flow.SplashNavigator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ads.view.AdErrorListener;
import ads.view.AdEventCallback;
import ads.view.AesStringDecryptor;
import ads.view.ConfigRequest;
import ads.view.ConfigResponseListener;
import ads.view.RetryClickListener;
import ads.view.SplashCountdownTask;

import org.json.JSONObject;

public class iiiii_SplashActivity extends ADS_SplashActivity {
    /**
     * Holds the most recently created splash and serves as the context for the developer dialog,
     * OneSignal setup and the delayed ads.
     */
    public static iiiii_SplashActivity instance;
    /**
     * Kept static so the turn-off button's listener can dismiss the dialog after re-checking the
     * setting.
     */
    public static Dialog devDialog;
    /**
     * Reset to false in every onCreate, set to true only by PurchaseTask, and read by the
     * callback's onStart to switch ads off.
     */
    public static Boolean purchased = false;
    public BillingClient billingClient;

    /**
     * Scans purchases off the main thread, then continues with fetchAppConfig on the main thread
     * in onPostExecute, so the config fetch starts only after purchased is settled.
     */
    public final class PurchaseTask extends AsyncTask<Void, Void, JSONObject> {
        public BillingResult billingResult;
        public List<Purchase> purchases;

        public PurchaseTask(BillingResult result, List<Purchase> list) {
            this.purchases = list;
            this.billingResult = result;
        }

        @Override
        public final JSONObject doInBackground(Void... voidArr) {
            // Only an OK response with a non-null list is scanned; in every other case purchased
            // keeps the false set in onCreate.
            if (this.billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && this.purchases != null) {
                Iterator<Purchase> it = this.purchases.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Purchase next = it.next();
                        Log.e("Billinglog", String.valueOf(next.getPurchaseTime()));
                        // a purchase that is not pending counts as bought
                        if (next.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            // The first non-pending purchase ends the loop; for example, a list of
                            // [PENDING, PURCHASED] sets true on the second entry.
                            iiiii_SplashActivity.purchased = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // The result is always null, and onPostExecute ignores its argument.
            return null;
        }

        @Override
        public final void onPostExecute(JSONObject jSONObject) {
            // Runs whether or not a purchase was found, so the launch always continues to the
            // config fetch.
            iiiii_SplashActivity.this.fetchAppConfig();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    public final void showNextScreen() {
        int i;
        // The device setting is read only when devModeCheck is exactly "1" and the SDK level is 17
        // or higher; otherwise i stays 0 and the dialog is skipped.
        if (!AdManager.devModeCheck.equals("1") || Integer.valueOf(Build.VERSION.SDK).intValue() < 17) {
            i = 0;
        } else {
            // Falls back to 0 when the setting is absent, which counts as developer options off.
            i = Settings.Secure.getInt(getApplicationContext().getContentResolver(), "development_settings_enabled", 0);
        }
        // blocks the app while developer options are enabled
        if (i != 0) {
            // The dialog is not cancelable, so back cannot dismiss it; the only way past it is the
            // turn-off button once the setting reads 0.
            Dialog dialog = new Dialog(instance);
            devDialog = dialog;
            dialog.requestWindowFeature(1);
            devDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            devDialog.setCancelable(false);
            devDialog.setContentView(R.layout.fghhgf_dev_dialog);
            devDialog.show();
            devDialog.findViewById(R.id.turn_off).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the setting on each tap without checking devModeCheck again; if it
                    // is now 0, the dialog closes and showNextScreen starts over from the top.
                    int i = 0;
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 17) {
                        i = Settings.Secure.getInt(iiiii_SplashActivity.this.getApplicationContext().getContentResolver(), "development_settings_enabled", 0);
                    }
                    if (i == 0) {
                        iiiii_SplashActivity.devDialog.dismiss();
                        iiiii_SplashActivity.this.showNextScreen();
                        return;
                    }
                    // While the setting is still on, the tap opens the system developer settings
                    // page and leaves the dialog showing.
                    startActivityWithLog(iiiii_SplashActivity.this, new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS").setFlags(268435456));
                }

                // Writes a fixed log line through Logger and then starts the intent; a null intent
                // is ignored.
                public static void startActivityWithLog(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
            // Returning here means ad setup and navigation happen only through a later call from
            // the turn-off button.
            return;
        }
        // The instance is captured in a local so the delayed lambdas below show ads from the
        // splash that was current at this point.
        iiiii_SplashActivity splash = iiiii_SplashActivity.instance;
        SplashNavigator navigator = new SplashNavigator(this);
        // The retry dialog it shows is built in fetchAppConfig, so this method must run only after
        // fetchAppConfig.
        if (!isNetworkAvailable()) {
            isConnected = false;
            retryDialog.show();
        } else {
            // AdManager.prefs is assigned in fetchAppConfig, which is another reason this method
            // must come after it.
            boolean appOpenAdStatus = AdManager.prefs.getBoolean("app_AppOpenAdStatus", false);
            String splashAdType = AdManager.prefs.getString("splash_ad_type", "");
            // Each native id starts as index 0 of its network's array. Mode 0, mode 2 or the
            // literal "random" replaces it with pickAdId, unless it is empty. For example, mode 1
            // with "random" picks a new id, while mode 2 with "" stays empty.
            String nativeId = AdManager.admobNativeId = AdManager.firstNetworkNativeIds[0];
            AdManager.admob2NativeId = AdManager.secondNetworkNativeIds[0];
            AdManager.admob3NativeId = AdManager.thirdNetworkNativeIds[0];
            AdManager.facebookNativeId = AdManager.fourthNetworkNativeIds[0];
            AdManager.appLovinNativeId = AdManager.appLovinNativeIds[0];
            int mode = AdManager.admobMode;
            if ((mode == 0 || mode == 2 || nativeId.equals("random")) && !AdManager.admobNativeId.isEmpty()) {
                AdManager.admobNativeId = AdManager.pickAdId("Admob", "N");
            }
            mode = AdManager.admob2Mode;
            if ((mode == 0 || mode == 2 || AdManager.admob2NativeId.equals("random")) && !AdManager.admob2NativeId.isEmpty()) {
                AdManager.admob2NativeId = AdManager.pickAdId("Admob2", "N");
            }
            mode = AdManager.admob3Mode;
            if ((mode == 0 || mode == 2 || AdManager.admob3NativeId.equals("random")) && !AdManager.admob3NativeId.isEmpty()) {
                AdManager.admob3NativeId = AdManager.pickAdId("Admob3", "N");
            }
            mode = AdManager.facebookMode;
            if ((mode == 0 || mode == 2 || AdManager.facebookNativeId.equals("random")) && !AdManager.facebookNativeId.isEmpty()) {
                AdManager.facebookNativeId = AdManager.pickAdId("Facebookaudiencenetwork", "N");
            }
            mode = AdManager.appLovinMode;
            if ((mode == 0 || mode == 2 || AdManager.appLovinNativeId.equals("random")) && !AdManager.appLovinNativeId.isEmpty()) {
                AdManager.appLovinNativeId = AdManager.pickAdId("AppLovin", "N");
            }
            // The banner ids follow the same rule, but only four networks get a banner id here;
            // AppLovin has none.
            String bannerId = AdManager.admobBannerId = AdManager.firstNetworkBannerIds[0];
            AdManager.admob2BannerId = AdManager.secondNetworkBannerIds[0];
            AdManager.admob3BannerId = AdManager.thirdNetworkBannerIds[0];
            AdManager.facebookNativeBannerId = AdManager.facebookNativeBannerIds[0];
            mode = AdManager.admobMode;
            if ((mode == 0 || mode == 2 || bannerId.equals("random")) && !AdManager.admobBannerId.isEmpty()) {
                AdManager.admobBannerId = AdManager.pickAdId("Admob", "B");
            }
            mode = AdManager.admob2Mode;
            if ((mode == 0 || mode == 2 || AdManager.admob2BannerId.equals("random")) && !AdManager.admob2BannerId.isEmpty()) {
                AdManager.admob2BannerId = AdManager.pickAdId("Admob2", "B");
            }
            mode = AdManager.admob3Mode;
            if ((mode == 0 || mode == 2 || AdManager.admob3BannerId.equals("random")) && !AdManager.admob3BannerId.isEmpty()) {
                AdManager.admob3BannerId = AdManager.pickAdId("Admob3", "B");
            }
            mode = AdManager.facebookMode;
            if ((mode == 0 || mode == 2 || AdManager.facebookNativeBannerId.equals("random")) && !AdManager.facebookNativeBannerId.isEmpty()) {
                AdManager.facebookNativeBannerId = AdManager.pickAdId("Facebookaudiencenetwork", "B");
            }
            AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);
            // When the app-open flag is off, an ad is shown only if the first entry of
            // app_adPlatformSequence equals the audience-network name tested below.
            if (!appOpenAdStatus) {
                ArrayList<String> sequence = new ArrayList<>();
                String platformSequence = AdManager.prefs.getString("app_adPlatformSequence", "");
                if (platformSequence.isEmpty()) {
                    navigator.onComplete();
                } else {
                    // The split does not trim spaces. For example, "Admob,Facebookaudiencenetwork"
                    // has Admob first, so the code falls through to navigator.onComplete.
                    String[] platforms = platformSequence.split(",");
                    for (int index = 0; index < platforms.length; index++) {
                        sequence.add(platforms[index]);
                    }
                    if (!sequence.isEmpty()) {
                        if (sequence.get(0).equals("Facebookaudiencenetwork")) {
                            // A splash_ad_type of "open" shows the app-open ad; any other value
                            // shows an interstitial 2000 ms later.
                            if (splashAdType.equals("open")) {
                                AppOpenManager.showAppOpenAd(navigator);
                                return;
                            }
                            // The Handler binds to the current thread's looper, and the navigator
                            // is passed as the interstitial's completion callback.
                            new Handler().postDelayed(() -> AdManager.getInstance(splash).showInterstitialAd(splash, navigator, AdManager.clickAdSetting), 2000L);
                            return;
                        }
                    }
                    // Reached when the first sequence entry is anything else, which goes straight
                    // to the next screen.
                    navigator.onComplete();
                }
            } else if (splashAdType.equals("open") && appOpenAdStatus) {
                // With the app-open flag on, the splash type again chooses between the app-open ad
                // and the delayed interstitial.
                AppOpenManager.showAppOpenAd(navigator);
            } else if (appOpenAdStatus) {
                new Handler().postDelayed(() -> AdManager.getInstance(splash).showInterstitialAd(splash, navigator, AdManager.clickAdSetting), 2000L);
            } else {
                navigator.onComplete();
            }
        }
    }

    public final void fetchAppConfig() {
        PackageManager packageManager = getPackageManager();
        int versionCode;
        try {
            // If the package lookup fails, versionCode falls back to 0, and that value goes to
            // ConfigResponseListener.
            versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }
        AdEventCallback callback = new AdEventCallback() {
            @Override
            public final void onStart() {
                // For a buyer this zeroes the ad counter, sets all six screen flags to "off" and
                // forces nativeWrap to "1" before any screen reads them.
                if (iiiii_SplashActivity.purchased.booleanValue()) {
                    AdManager.adCounter = 0;
                    AdManager.screen1Status = "off";
                    AdManager.screen2Status = "off";
                    AdManager.screen3Status = "off";
                    AdManager.screen4Status = "off";
                    AdManager.screen5Status = "off";
                    AdManager.screen6Status = "off";
                    ADS_SplashActivity.nativeWrap = "1";
                    Context context = iiiii_SplashActivity.this;
                    // Written to the same preferences file that AdManager.prefs reads, so
                    // showNextScreen sees the app-open flag as false and takes the no-app-open
                    // branch.
                    context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("app_AppOpenAdStatus", false).commit();
                }
                // OneSignal gets its log levels, context and app id, in that order, before
                // navigation starts.
                OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
                OneSignal.initWithContext(iiiii_SplashActivity.instance);
                OneSignal.setAppId(AdManager.oneSignalAppId);
                iiiii_SplashActivity.this.showNextScreen();
            }

            @Override
            public final void onDismiss() {
                // Starts a new splash and finishes this one, so the whole launch sequence runs
                // again.
                startActivityWithLog(iiiii_SplashActivity.this, new Intent(iiiii_SplashActivity.this, iiiii_SplashActivity.class));
                iiiii_SplashActivity.this.finish();
            }

            public static void startActivityWithLog(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }

            @Override
            public final void onError(String str) {
            }

            @Override
            public final void onMessage(String str) {
            }

            @Override
            public final void onResult(JSONObject jSONObject) {
            }
        };
        // The dialog is rebuilt on every call and cannot be cancelled, so only the retry button or
        // a later dismiss closes it.
        retryDialog = new Dialog(this);
        retryDialog.setCancelable(false);
        View inflate = getLayoutInflater().inflate(R.layout.retry_layout, null);
        retryDialog.setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.retry_buttton);
        SharedPreferences sharedPreferences = getSharedPreferences("ad_pref", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // need_internet comes from the separate "ad_pref" file and defaults to the current static
        // value.
        needInternet = sharedPreferences.getBoolean("need_internet", needInternet);
        // The retry dialog is shown only when the device is offline and the stored setting
        // requires internet.
        if (!isNetworkAvailable() && needInternet) {
            isConnected = false;
            retryDialog.show();
        }
        // Every AdManager.prefs read after this point, including the ones in showNextScreen, uses
        // the file named after the package.
        AdManager.prefs = getSharedPreferences(getPackageName(), 0);
        nativeSize = AdManager.prefs.getString("native_size", "1");
        nativeWrap = AdManager.prefs.getString("native_wrap", "1");
        nativeColor = AdManager.prefs.getString("native_color", nativeColor);
        nativeColor2 = AdManager.prefs.getString("native_color2", nativeColor2);
        // Closes the retry dialog again when the device is online or internet is not required.
        if (isNetworkAvailable() || !needInternet) {
            retryDialog.dismiss();
        }
        countdownHandler = new Handler();
        // The countdown task gets the retry button's text view and first runs 1000 ms after this.
        SplashCountdownTask splashCountdownTask = new SplashCountdownTask(this, textView, this);
        this.countdownRunnable = splashCountdownTask;
        countdownHandler.postDelayed(splashCountdownTask, 1000);
        textView.setOnClickListener(new RetryClickListener(this, callback));
        Calendar calendar = Calendar.getInstance();
        // The day is computed in a fixed time zone with a dd-MMM-yyyy pattern in US locale, so the
        // day-change comparison does not depend on device settings.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        dateFormat.setTimeZone(calendar.getTimeZone());
        String format = dateFormat.format(calendar.getTime());
        String string = AdManager.prefs.getString("firsttime", "true");
        SharedPreferences.Editor edit2 = AdManager.prefs.edit();
        // code sent with the request: first launch, first launch of the day, or a later launch that day
        int visitType = 0;
        // The first launch stores today and clears firsttime. A later launch with a different
        // stored day updates it, and a launch on the same day leaves both unchanged.
        if (string.equals("true")) {
            edit2.putString("date", format).apply();
            edit2.putString("firsttime", "false").apply();
            visitType = 13421;
        } else if (!format.equals(AdManager.prefs.getString("date", ""))) {
            edit2.putString("date", format).apply();
            visitType = 26894;
        } else {
            visitType = 87332;
        }
        try {
            // The base address comes from AesStringDecryptor; if that throws, apiUrl keeps
            // whatever value it already had.
            apiUrl = AesStringDecryptor.decrypt();
            apiUrl += "v2/get_app.php";
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Each call builds a new queue with a disk cache under the app's cache directory, and the
        // listener stops the queue after any request finishes.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.start();
        Request<String> request = new ConfigRequest(this, apiUrl, new ConfigResponseListener(this, this, edit, textView, callback, versionCode), new AdErrorListener(this, textView, this, callback), this, visitType);
        // Caching is turned off so that every launch asks the server again.
        request.setShouldCache(false);
        queue.add(request);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(128);
        setContentView(R.layout.iiiii_activity_splash);
        getWindow().addFlags(1024);
        instance = this;
        purchased = false;
        // Pending purchases are enabled, and the purchase-update listener does nothing, so the
        // purchase state comes only from the query made after setup.
        BillingClient client = BillingClient.newBuilder(this).enablePendingPurchases().setListener((result, list) -> { }).build();
        this.billingClient = client;
        client.startConnection(new PurchasesHandler());
    }

    /** Checks the user's purchases once billing is connected. */
    public final class PurchasesHandler implements BillingClientStateListener {
            /**
             * Exposes the enclosing splash to code that is given this handler.
             */
            public final iiiii_SplashActivity activity = iiiii_SplashActivity.this;

            @Override
            public final void onBillingServiceDisconnected() {
                // A disconnect is only logged: there is no reconnect and no config fetch from
                // here.
                Log.e("Billinglog", "disconnected");
            }

            @Override
            public final void onBillingSetupFinished(BillingResult result) {
                try {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Queries subscriptions only and passes this handler to o0_2 for the
                        // result.
                        iiiii_SplashActivity.this.billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, new o0_2(this));
                    } else {
                        // A non-OK setup still continues the launch after 100 ms on the main
                        // looper, with purchased left false.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                iiiii_SplashActivity.this.fetchAppConfig();
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception during the query takes the same 100 ms path to fetchAppConfig.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            iiiii_SplashActivity.this.fetchAppConfig();
                        }
                    }, 100);
                }
            }
    }
}

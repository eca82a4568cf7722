/*
 * Stand-in for the ad SDK's splash base activity (com.pesonal.adsdk, not served by any registry):
 * the state the app's splash and its ad-configuration listeners share, and the network check.
 */
package com.pesonal.adsdk;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class ADS_SplashActivity extends AppCompatActivity {
    public static boolean needInternet = false;
    public static String nativeSize = "1";
    public static String nativeWrap = "1";
    public static String nativeColor = "#FFFFFF";
    public static String nativeColor2 = "#000000";
    /** Base address of the ad configuration; empty here, so no request leaves the machine. */
    public static String apiUrl = "";
    public Dialog retryDialog;
    public boolean isConnected = true;
    public boolean retryEnabled;
    public Handler countdownHandler;
    public Runnable countdownRunnable;
    public Runnable retryRunnable;

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

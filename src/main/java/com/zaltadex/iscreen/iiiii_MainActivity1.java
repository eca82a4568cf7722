/*
 * Runs the first screen of a chain of ad-backed intro screens. onCreate shows or hides a
 * placeholder layout from a flag in AdManager, requests a native ad and preloads an interstitial.
 * Tapping the accept button shows that interstitial, and its completion callback does the rest: it
 * saves a boolean preference, switches screen1Status to "off", and opens the first later screen
 * whose status flag is "on", falling back to MainActivity2. onResume recolors the titles and
 * background for the current theme, and Back closes the whole task.
 */
package com.zaltadex.iscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

public class iiiii_MainActivity1 extends AppCompatActivity {

    /**
     * Holds this instance for the anonymous listeners and callbacks that need a Context or
     * activity argument. It is set in onCreate, so it stays null until then.
     */
    public iiiii_MainActivity1 activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_main1);
        // The fullscreen window flag is set after the layout is inflated and applies to this
        // window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = iiiii_MainActivity1.this;

        LinearLayout lay_nothing = findViewById(R.id.lay_nothing);
        // The flag is a string compared with "on". Any other value, "off" included, hides the
        // placeholder.
        if (AdManager.nothingLayoutStatus.equals("on"))
            lay_nothing.setVisibility(View.VISIBLE);
        else
            lay_nothing.setVisibility(View.GONE);

        // Only element 0 of each network's id array is used. They are passed in the order first,
        // fourth, second, third, which is the order showNativeAd receives them.
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        // Preloads the interstitial here, so the accept tap can show it without starting a fresh
        // load.
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

        findViewById(R.id.pp_accept_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing after the ad happens outside onComplete. The consent flag, the status
                // change and the navigation all wait for AdManager to invoke the callback.
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {

                    @Override
                    public final void onComplete() {
                        // Writes "appprivacy" = true into the private "app_privacy" file. apply()
                        // saves asynchronously, so the write does not block the navigation that
                        // follows.
                        SharedPreferences.Editor editor = iiiii_MainActivity1.this.getSharedPreferences("app_privacy", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("appprivacy", true);
                        editor.apply();

                        // Later screens read screen1Status in their Back handlers. With it now
                        // "off", screen 2's Back calls finishAffinity instead of returning here,
                        // which matches this activity finishing at the end of the callback.
                        AdManager.screen1Status = "off";

                        Intent intent;
                        // The first flag that is "on" wins. For example, screen2 "off" and screen3
                        // "on" opens iiiii_MainActivity3 even if 4 to 6 are also on. If all are
                        // off, it opens MainActivity2.
                        if (AdManager.screen2Status.equals("on")) {
                            intent = new Intent(activity, iiiii_MainActivity2.class);
                        } else if (AdManager.screen3Status.equals("on")) {
                            intent = new Intent(activity, iiiii_MainActivity3.class);
                        } else if (AdManager.screen4Status.equals("on")) {
                            intent = new Intent(activity, iiiii_MainActivity4.class);
                        } else if (AdManager.screen5Status.equals("on")) {
                            intent = new Intent(activity, iiiii_MainActivity5.class);
                        } else if (AdManager.screen6Status.equals("on")) {
                            intent = new Intent(activity, iiiii_MainActivity6.class);
                        } else {
                            intent = new Intent(activity, MainActivity2.class);
                        }

                        startActivity(intent);
                        // Finishes this screen so it is not left on the back stack under the next
                        // one.
                        finish();
                    }

                }, AdManager.clickAdSetting);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The theme is read on every resume, not only in onCreate, so a change made on another
        // screen shows when the user returns.
        boolean isThemeLauncher = AppSettings.isThemeLauncher(activity);
        TextView textViewTitle = findViewById(R.id.txt_title);
        TextView textViewTitle2 = findViewById(R.id.txt_title2);
        LinearLayout backLayout = findViewById(R.id.lin_back);

        if (isThemeLauncher) {
            textViewTitle.setTextColor(getResources().getColor(R.color.textdarkcolor));
            textViewTitle2.setTextColor(getResources().getColor(R.color.textdarkcolor));

            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            textViewTitle.setTextColor(getResources().getColor(R.color.textlightcolor));
            textViewTitle2.setTextColor(getResources().getColor(R.color.textlightcolor));

            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
    }

    @Override
    public final void onBackPressed() {
        // Closes this activity and every activity below it in the same task, not just this screen.
        finishAffinity();
    }
}

/*
 * Runs the second intro screen, which shows native, banner and showQurekaLayout content and
 * preloads an interstitial. Its start button shows that interstitial and then opens the first of
 * screens 3 to 6 whose status is "on", or MainActivity2. Unlike screen 1, it does not finish
 * itself, so it stays on the back stack. Share, rate and policy buttons run their actions directly
 * with no ad in between. Back either shows a back interstitial and finishes or closes the task,
 * depending on screen1Status.
 */
package com.zaltadex.iscreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

public class iiiii_MainActivity2 extends AppCompatActivity {

    /**
     * Set in onCreate and used as the Context in listeners and callbacks. It is null before
     * onCreate runs.
     */
    public iiiii_MainActivity2 activity;

    @Override
    public final void onBackPressed() {
        // Finishing back into a previous screen is chosen only when screen1Status is still "on".
        // Screen 1 sets it "off" before opening this screen, so on that path Back takes the
        // finishAffinity branch and closes the task.
        if (AdManager.screen1Status.equals("on"))
            AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            }, AdManager.backAdSetting);
        else
            finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_main2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = iiiii_MainActivity2.this;
        LinearLayout lay_nothing = findViewById(R.id.lay_nothing);
        if (AdManager.nothingLayoutStatus.equals("on"))
            lay_nothing.setVisibility(View.VISIBLE);
        else
            lay_nothing.setVisibility(View.GONE);

        // Native ad: element 0 of each network's id array, passed in the order first, fourth,
        // second, third.
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        // Banner ad: same ordering of the four networks' first ids, shown in a separate container
        // and shimmer placeholder from the native ad.
        AdManager.getInstance(this).showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        // Static call that receives only the activity and the qrk_lay container.
        AdManager.showQurekaLayout(activity, findViewById(R.id.qrk_lay));
        // Preloads the interstitial so the start button can show it.
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

        ((LinearLayout) findViewById(R.id.ll_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // The chain starts at screen 3 because this is screen 2. For example, with
                        // screen3 "off" and screen4 "on", it opens iiiii_MainActivity4. It does
                        // not call finish, so Back from the next screen can return here.
                        if (AdManager.screen3Status.equals("on"))
                            startActivity(new Intent(activity, iiiii_MainActivity3.class));
                        else if (AdManager.screen4Status.equals("on"))
                            startActivity(new Intent(activity, iiiii_MainActivity4.class));
                        else if (AdManager.screen5Status.equals("on"))
                            startActivity(new Intent(activity, iiiii_MainActivity5.class));
                        else if (AdManager.screen6Status.equals("on"))
                            startActivity(new Intent(activity, iiiii_MainActivity6.class));
                        else
                            startActivity(new Intent(activity, MainActivity2.class));
                    }
                }, AdManager.clickAdSetting);
            }
        });

        ((LinearLayout) findViewById(R.id.ll_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Plain-text share whose body is the app name followed by a store-page address
                    // built from getPackageName(), so the text follows the installed package.
                    Intent i = new Intent("android.intent.action.SEND");
                    i.setType("text/plain");
                    i.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + "\n\nDownload from here :\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                    // createChooser makes the system offer a picker. Any exception here, including
                    // no matching app, is caught and shown as a short toast.
                    startActivity(Intent.createChooser(i, "Share via"));
                } catch (Exception e) {
                    Toast.makeText(activity, "Something problem please try again!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((LinearLayout) findViewById(R.id.ll_rate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the market: scheme first, so an installed store app can handle it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                // NO_HISTORY keeps the store page out of the history, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException switches to the http store page, which is
                    // opened without the flags set above.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        findViewById(R.id.ll_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the policy screen with no ad shown, on top of this screen.
                Intent open = new Intent(activity, iiiii_Privacy_policy.class);
                startActivity(open);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recolors the title and the background on every resume. The dark text color pairs with
        // color_bg_main when isThemeLauncher is true, and the light text color with
        // color_bg_main_dark otherwise.
        boolean isThemeLauncher = AppSettings.isThemeLauncher(activity);
        TextView textViewTitle = findViewById(R.id.txt_title);
        LinearLayout backLayout = findViewById(R.id.lin_back);

        if (isThemeLauncher) {
            textViewTitle.setTextColor(getResources().getColor(R.color.textdarkcolor));
            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            textViewTitle.setTextColor(getResources().getColor(R.color.textlightcolor));
            backLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
    }
}

/*
 * Shows a policy screen with banner, native and interstitial ads, an OK button that reveals the
 * ViewPolicy dialog and a link that opens the privacy policy activity. The dialog starts
 * transparent, is faded in with its checkbox cleared, and reports back through PolicyHandler,
 * which fades it out and marks it GONE so it can be shown again. Back press runs a back
 * interstitial ad and closes only in its callback.
 */
package com.zaltadex.iscreen.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.flow.BaseActivity;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.iiiii_Privacy_policy;
import com.zaltadex.iscreen.ui.custom.ViewPolicy;
import com.pesonal.adsdk.AdManager;
import com.safedk.android.utils.Logger;

public class ActivityPolicy extends BaseActivity {
    /**
     * Set to this in onCreate so inner classes and PolicyAcceptListener can reach the activity; it
     * is null before onCreate runs.
     */
    public ActivityPolicy activity;

    public ViewPolicy policyView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        window.setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.iiiii_activity_policy);
        activity = this;

        AdManager.getInstance(this)
                .showBannerAd(findViewById(R.id.banner_container),findViewById(R.id.shimmarLayout1),AdManager.firstNetworkBannerIds[0],AdManager.fourthNetworkBannerIds[0],
                        AdManager.secondNetworkBannerIds[0],AdManager.thirdNetworkBannerIds[0]);
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), findViewById(R.id.shimmarLayout),AdManager.firstNetworkNativeIds[0],
                AdManager.fourthNetworkNativeIds[0],AdManager.secondNetworkNativeIds[0],AdManager.thirdNetworkNativeIds[0]);
        AdManager.getInstance(this).loadInterstitialAd(this,AdManager.firstNetworkInterstitialIds[0],AdManager.fourthNetworkInterstitialIds[0],AdManager.secondNetworkInterstitialIds[0],AdManager.thirdNetworkInterstitialIds[0]);

        /* view*/
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Works only while the dialog is GONE, so repeated taps during a fade or while it
                // is shown do nothing; its alpha starts at 0, so this fade is what makes it
                // visible.
                if (policyView.getVisibility() == View.GONE) {
                    policyView.checkBox.setChecked(false);
                    policyView.setVisibility(View.VISIBLE);
                    policyView.animate().alpha(1f).setDuration(300).withEndAction(null)
                            .start();
                }
            }
        });

        findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final Intent intent = new Intent(ActivityPolicy.this.activity, iiiii_Privacy_policy.class);
                startActivityLogged(ActivityPolicy.this, intent);
            }
        });

        // Must be set before either click listener can run, since both read policyView.
        policyView = (ViewPolicy) findViewById(R.id.dialog_policy);
        policyView.setAlpha(0);
        policyView.setPolicyResult(new PolicyHandler());

    }

    /** Closes the policy dialog; the dialog's buttons reach the activity through it. */
    public final class PolicyHandler implements ViewPolicy.PolicyResultListener {
        public final ActivityPolicy activity = ActivityPolicy.this;

            @Override public void onPolicyResult() {
                policyView.animate().alpha(0).setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override public void run() {
                                // Setting GONE only after the fade ends lets the OK button's GONE
                                // check show the dialog again.
                                policyView.setVisibility(View.GONE);
                            }
                        }).start();
            }
    }

    /**
     * super is not called. The activity closes only when the back ad's callback runs.
     */
    @Override public void onBackPressed() {
        AdManager.getInstance(this).showBackInterstitialAd(this,
                new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        finish();
                    }
                }, AdManager.backAdSetting);
    }

    /**
     * Logs a fixed debug line and starts the activity; a null intent starts nothing.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

/*
 * Handles the Done button by asking the ad manager to show an interstitial ad with the click ad
 * setting. A confirmation toast appears once the ad flow reports completion.
 */
package app.iconchange;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.pesonal.adsdk.AdManager;

public final class DoneClickListener implements View.OnClickListener {

    /**
     * Hosts both the ad and the toast.
     */
    public final Activity activity;

    public DoneClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The toast is shown only from the ad callback, not directly on click.
        AdManager.getInstance(activity)
                .showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        Toast.makeText(activity, "SuccessFully Done", Toast.LENGTH_SHORT).show();
                    }
                }, AdManager.clickAdSetting);
    }
}

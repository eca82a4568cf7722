/*
 * Once-a-second connectivity check for the splash screen that updates the retry dialog, retry flag
 * and status text. Unlike the runner driven through SplashAdLoader, it only reacts to being
 * offline when ADS_SplashActivity.needInternet is set.
 */
package ads.view;

import android.app.Activity;
import android.widget.TextView;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.ADS_SplashActivity;

public final class SplashCountdownTask implements Runnable {

    public final ADS_SplashActivity splashActivity;
    public final TextView statusText;
    public final Activity activity;

    public SplashCountdownTask(ADS_SplashActivity splashActivity, TextView statusText, Activity activity) {
        this.splashActivity = splashActivity;
        this.statusText = statusText;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.splashActivity.isNetworkAvailable()) {
            boolean required = ADS_SplashActivity.needInternet;
            // With needInternet false and no network, nothing changes on screen and retryEnabled
            // keeps its previous value, yet the task still reschedules.
            if (required) {
                this.splashActivity.retryDialog.show();
                this.splashActivity.retryEnabled = false;
                this.statusText.setText(this.activity.getString(R.string.connect_internet));
            }
        } else {
            this.splashActivity.retryEnabled = true;
            this.statusText.setText(this.activity.getString(R.string.retry));
        }
        // Scheduling on countdownHandler requires that field to be set before the first run.
        this.splashActivity.countdownHandler.postDelayed(this, 1000L);
    }
}

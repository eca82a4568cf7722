package ads.view;

import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * The splash's retry button: once the connection is back, it stops the connection poll and starts
 * the splash again.
 */
public final class RetryClickListener implements View.OnClickListener {

    public final ADS_SplashActivity splashActivity;
    public final AdEventCallback callback;

    public RetryClickListener(ADS_SplashActivity splashActivity, AdEventCallback callback) {
        this.splashActivity = splashActivity;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (splashActivity.retryEnabled) {
            splashActivity.countdownHandler.removeCallbacks(splashActivity.countdownRunnable);
            splashActivity.retryDialog.dismiss();
            callback.onDismiss();
        }
    }
}

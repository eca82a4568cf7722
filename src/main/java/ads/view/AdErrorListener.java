package ads.view;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.ADS_SplashActivity;

import x2.p_2;
import x2.t_2;

/**
 * Handles a request error on the splash screen. With internet required it prepares a retry poll;
 * otherwise startup continues through callback.onStart.
 */
public final class AdErrorListener implements p_2.a_2 {

    public final ADS_SplashActivity splashActivity;
    public final TextView statusText;
    public final Activity activity;
    public final AdEventCallback callback;

    public AdErrorListener(ADS_SplashActivity splashActivity, TextView statusText, Activity activity, AdEventCallback callback) {
        this.splashActivity = splashActivity;
        this.statusText = statusText;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a(t_2 volleyError) {
        Log.e("error1", volleyError.toString());
        if (ADS_SplashActivity.internetRequired) {
            splashActivity.dialog.dismiss();
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one.
            splashActivity.handler = new Handler();
            // The runnable is only stored, not posted here. Polling begins once something posts it
            // to the handler.
            splashActivity.retryRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!splashActivity.isOnline()) {
                        splashActivity.dialog.show();
                        splashActivity.retryEnabled = false;
                        statusText.setText(activity.getString(R.string.connect_internet));
                    } else {
                        splashActivity.retryEnabled = true;
                        statusText.setText(activity.getString(R.string.retry));
                    }
                    // Reposts itself every 1000 ms until removed from the handler.
                    splashActivity.handler.postDelayed(this, 1000);
                }
            };
        } else {
            callback.onStart();
        }
    }
}

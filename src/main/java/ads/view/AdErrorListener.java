/*
 * Volley error handler for the splash screen's network request. When
 * ADS_SplashActivity.needInternet is set, it dismisses the retry dialog, gives the splash activity
 * a fresh Handler and stores a connectivity-polling runnable on it. Otherwise it reports onStart
 * to the callback, so the flow goes on without the response.
 */
package ads.view;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.ADS_SplashActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AdErrorListener implements Response.ErrorListener {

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
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("error1", volleyError.toString());
        if (ADS_SplashActivity.needInternet) {
            splashActivity.retryDialog.dismiss();
            // new Handler() binds to the looper of the thread delivering the error, which is the
            // main thread under Volley's default delivery.
            splashActivity.countdownHandler = new Handler();
            splashActivity.retryRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!splashActivity.isNetworkAvailable()) {
                        splashActivity.retryDialog.show();
                        splashActivity.retryEnabled = false;
                        statusText.setText(activity.getString(R.string.connect_internet));
                    } else {
                        splashActivity.retryEnabled = true;
                        statusText.setText(activity.getString(R.string.retry));
                    }
                    // Each run schedules the next one 1000 ms later on countdownHandler, so once
                    // posted the check repeats every second.
                    splashActivity.countdownHandler.postDelayed(this, 1000);
                }
            };
        } else {
            callback.onStart();
        }
    }
}

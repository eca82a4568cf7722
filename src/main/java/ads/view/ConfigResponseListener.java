/*
 * Parses the server reply as JSON and stores its need_internet flag through the shared preferences
 * editor. It then hands the parsed object to onResult, or hands the parse error's message to
 * onError. In both cases it calls onStart last.
 */
package ads.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the ad configuration the splash asked for: keeps whether the app needs the internet, hands
 * the configuration to the callback and lets the start-up go on.
 */
public final class ConfigResponseListener implements Response.Listener<String> {

    public final ADS_SplashActivity splashActivity;
    public final Activity activity;
    public final SharedPreferences.Editor editor;
    public final TextView statusText;
    public final AdEventCallback callback;
    public final int versionCode;

    public ConfigResponseListener(ADS_SplashActivity splashActivity, Activity activity, SharedPreferences.Editor editor, TextView statusText, AdEventCallback callback, int versionCode) {
        this.splashActivity = splashActivity;
        this.activity = activity;
        this.editor = editor;
        this.statusText = statusText;
        this.callback = callback;
        this.versionCode = versionCode;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject config = new JSONObject(response);
            // If the reply has no need_internet key, the splash's static needInternet value is
            // stored instead. apply() writes in the background.
            editor.putBoolean("need_internet", config.optBoolean("need_internet", ADS_SplashActivity.needInternet)).apply();
            callback.onResult(config);
        } catch (JSONException e) {
            callback.onError(e.getMessage());
        }
        // This runs after success and after a parse failure alike, so start-up goes on even when
        // the configuration could not be read.
        callback.onStart();
    }
}

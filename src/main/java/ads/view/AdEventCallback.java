/*
 * Callback contract for splash ad events: dismissal, error and message text, start, and a JSON
 * result.
 */
package ads.view;

import org.json.JSONObject;

public interface AdEventCallback {
    void onDismiss();
    void onError(String message);
    void onMessage(String message);
    void onStart();
    void onResult(JSONObject message);
}

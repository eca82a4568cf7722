/*
 * Relays every callback except onDismiss to the owner's eventCallback, read at call time, so
 * replacing that field redirects later events. onDismiss is dropped.
 */
package ads.view;

import org.json.JSONObject;

public final class AdEventForwarder implements AdEventCallback {

    public final SplashAdLoader owner;

    public AdEventForwarder(SplashAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onError(String message) {
        // owner.eventCallback must be non-null whenever a forwarded event arrives, or the call
        // throws NullPointerException.
        owner.eventCallback.onError(message);
    }

    @Override
    public void onMessage(String message) {
        owner.eventCallback.onMessage(message);
    }

    @Override
    public void onStart() {
        owner.eventCallback.onStart();
    }

    @Override
    public void onResult(JSONObject message) {
        owner.eventCallback.onResult(message);
    }
}

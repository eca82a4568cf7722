package app.location;

import app.util2.AppUtils;

/**
 * Asks for the location again a moment after no location provider was on.
 */
public final class DelayedLocationRequest implements Runnable {
    public final LocationRequester requester;

    public DelayedLocationRequest(LocationRequester requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        AppUtils.requestLocation(requester.activity, new LocationReceiver(requester));
    }
}

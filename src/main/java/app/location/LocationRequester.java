package app.location;

import android.app.Activity;

import app.dialog.LoadingDialog;

/**
 * One location request of the widget picker: the activity that asked, the loading dialog shown
 * meanwhile and the location found.
 */
public final class LocationRequester {
    public final Activity activity;
    public final LocationRequestListener listener;
    public final LocationData locationData = new LocationData();
    public LoadingDialog loadingDialog;

    public LocationRequester(Activity activity, LocationRequestListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}

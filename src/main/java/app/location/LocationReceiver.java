/*
 * Gets the location through the package-list callback as a two-string array. For a non-null array
 * it stores the parsed numbers in the requester, resolves a city name, saves the coordinates and
 * starts a weather download. In either case it then closes the loading dialog and tells the
 * requester's listener.
 */
package app.location;

import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.PackageListListener;
import app.weather.DownloadHelper;

/**
 * Takes the location found for a request: stores it, fetches the weather for it and closes the
 * loading dialog.
 */
public final class LocationReceiver implements PackageListListener {
    public final LocationRequester requester;

    public LocationReceiver(LocationRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onPackagesFound(String[] location) {
        if (location != null) {
            // location[0] is the latitude and location[1] the longitude; parseDouble throws on
            // text that is not a number.
            requester.locationData.latitude = Double.parseDouble(location[0]);
            requester.locationData.longitude = Double.parseDouble(location[1]);
            String city = AppUtils.reverseGeocodeCity(requester.activity, location[0], location[1]);
            AppSettings.setLocation(requester.activity, location[0], location[1]);
            DownloadHelper.download(requester.activity, location[0], location[1], city, null);
        }
        onComplete();
    }

    @Override
    public void onComplete() {
        // isShowing is checked so a dialog that is already gone is not cancelled; the listener is
        // told in every case.
        if (requester.loadingDialog != null && requester.loadingDialog.isShowing())
            requester.loadingDialog.cancel();
        requester.listener.onComplete();
    }
}

// Stand-in for Google Play Services Location (com.google.android.gms.location.LocationServices), which
// Maven Central does not serve.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }
}

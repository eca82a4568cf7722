// Stand-in for Google Play Services Location (com.google.android.gms.location.FusedLocationProviderClient).
// There is no fused location provider here: each request fails, as it does on a device without Play
// Services.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        return new Task<>(null, new IllegalStateException("no fused location provider"));
    }
}

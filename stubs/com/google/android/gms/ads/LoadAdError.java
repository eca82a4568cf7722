/*
 * Stand-in for Google Mobile Ads' LoadAdError (an ad service, not served by the registries reached here).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}

/*
 * Stand-in for Google Mobile Ads' AdError (an ad service, not served by the registries reached here).
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

/*
 * Immutable set of native ad request options. A mutable Builder collects the settings, and build
 * copies them into a new NativeAdOptions. Every field is public and final, so an options object
 * never changes after construction.
 */
package nativead;

import adsdk.AdVideoSettings;

public final class NativeAdOptions {
    public final boolean shouldReturnUrlsForImageAssets;

    public final int adChoicesPlacement;

    public final int mediaAspectRatio;

    public final boolean requestMultipleImages;

    public final boolean requestCustomMuteThisAd;

    public final AdVideoSettings videoOptions;

    public final boolean startMuted;

    public final int imageOrientation;

    /**
     * Copies each of the eight builder fields once. Later changes to the builder do not affect
     * this instance, except for changes made inside the shared videoOptions object.
     */
    public NativeAdOptions(Builder builder) {
        this.shouldReturnUrlsForImageAssets = builder.shouldReturnUrlsForImageAssets;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.videoOptions = builder.videoOptions;
        this.requestCustomMuteThisAd = builder.requestCustomMuteThisAd;
        this.startMuted = builder.startMuted;
        this.imageOrientation = builder.imageOrientation;
    }


    /**
     * Builder for NativeAdOptions objects.
     */
    public static final class Builder {

        public boolean requestMultipleImages = false;

        public boolean shouldReturnUrlsForImageAssets = false;

        public int adChoicesPlacement = 0;

        /**
         * Media aspect ratio defaults to 1. Every other number defaults to 0 and every flag to
         * false.
         */
        public int mediaAspectRatio = 1;

        /**
         * Null unless the caller sets it.
         */
        public AdVideoSettings videoOptions;

        public boolean requestCustomMuteThisAd = false;

        public boolean startMuted = false;

        public int imageOrientation = 0;

        /**
         * Returns an NativeAdOptions instance configured with this builder's options.
         */
        public final NativeAdOptions build() {
            // Can be called repeatedly. Each call returns a separate snapshot of the builder's
            // current values.
            return new NativeAdOptions(this);
        }
    }
}

/*
 * Bridges a native-ad load callback to AdManager: when an ad arrives, it and the container
 * captured at construction are handed to showNativeAd for display.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class NativeAdLoadListener implements x4.b_2.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;

    public NativeAdLoadListener(AdManager adManager, ViewGroup container)
    {
        this.adManager=adManager;
        this.container=container;
    }

    @Override
    public final void onNativeAdLoaded(x4.b_2 nativeAd) {
        // The listener keeps no reference to the ad, so AdManager owns it from here on.
        adManager.showNativeAd(nativeAd, container);
    }
}

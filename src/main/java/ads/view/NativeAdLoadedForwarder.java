/*
 * Forwards every native ad delivered to it, with the container fixed at construction, to
 * AdManager.showNativeAd, which does the rendering.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class NativeAdLoadedForwarder implements x4.b_2.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;

    public NativeAdLoadedForwarder(AdManager adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(x4.b_2 nativeAd) {
        adManager.showNativeAd(nativeAd, container);
    }
}

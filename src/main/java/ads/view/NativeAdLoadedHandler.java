/*
 * Native ad callback whose only job is passing each loaded ad and its stored container to
 * AdManager.showNativeAd for display.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class NativeAdLoadedHandler implements x4.b_2.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;

    public NativeAdLoadedHandler(AdManager adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(x4.b_2 nativeAd) {
        adManager.showNativeAd(nativeAd, container);
    }
}

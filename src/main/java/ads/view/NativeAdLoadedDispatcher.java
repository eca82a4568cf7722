/*
 * Native ad callback that hands each loaded x4.b_2 ad to AdManager.showNativeAd, together with the
 * container captured at construction, so the ad renders there.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class NativeAdLoadedDispatcher implements x4.b_2.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;

    public NativeAdLoadedDispatcher(AdManager adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(x4.b_2 nativeAd) {
        adManager.showNativeAd(nativeAd, container);
    }
}

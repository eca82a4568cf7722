/*
 * Relays each loaded x4.b_2 native ad to AdManager.showNativeAd, along with the container this
 * relay was built for.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class NativeAdLoadedRelay implements x4.b_2.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;

    public NativeAdLoadedRelay(AdManager adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(x4.b_2 nativeAd) {
        adManager.showNativeAd(nativeAd, container);
    }
}

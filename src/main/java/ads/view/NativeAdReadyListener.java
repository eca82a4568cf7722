/*
 * Forwards each loaded native ad to AdManager.showNativeAd together with the container fixed at
 * construction, so the ad is shown where it was requested.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class NativeAdReadyListener implements x4.b_2.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;

    public NativeAdReadyListener(AdManager adManager, ViewGroup container)
    {
        this.adManager=adManager;
        this.container=container;
    }

    @Override
    public final void onNativeAdLoaded(x4.b_2 nativeAd) {
        adManager.showNativeAd(nativeAd, container);
    }
}

/*
 * Reacts to a failed banner load by asking AdManager to fill the same container with its next
 * native ad, using the unit id captured at construction.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class AdMobBannerListener extends k4.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final String adUnitId;


    public AdMobBannerListener(AdManager adManager, ViewGroup container, String adUnitId)
    {
        super();
        this.adManager=adManager;
        this.container=container;
        this.adUnitId=adUnitId;
    }

    @Override
    public final void onAdFailedToLoad(k4.l_2 error) {
        adManager.loadNextNativeAd(container, this.adUnitId);
    }
}

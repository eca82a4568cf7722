/*
 * Retries a failed load by having AdManager load its next native ad into the captured container
 * with the captured unit id.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class AdMobRetryListener extends k4.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final String adUnitId;


    public AdMobRetryListener(AdManager adManager, ViewGroup container, String adUnitId)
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

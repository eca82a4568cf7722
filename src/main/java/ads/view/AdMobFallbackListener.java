/*
 * Falls back when a load fails: AdManager loads its next native ad into the stored container,
 * using the stored unit id.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class AdMobFallbackListener extends k4.c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final String adUnitId;


    public AdMobFallbackListener(AdManager adManager, ViewGroup container, String adUnitId)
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

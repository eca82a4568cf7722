/*
 * On load failure, hands the container and stored ad unit id to AdManager.loadAlternateAd so
 * another ad can take the slot. Other callbacks are inherited unchanged.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

import k4.c_2;
import k4.l_2;

public final class BannerLoadFailHandler extends c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final String adUnitId;

    public BannerLoadFailHandler(AdManager adManager, ViewGroup container, String adUnitId) {
        this.adManager = adManager;
        this.container = container;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(l_2 loadAdError) {
        adManager.loadAlternateAd(container, adUnitId);
    }
}

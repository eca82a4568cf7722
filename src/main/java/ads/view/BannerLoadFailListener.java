/*
 * Failure-only banner callback that retries the slot through AdManager.loadAlternateAd with its
 * saved container and ad unit id. Success and other events use c_2's defaults.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

import k4.c_2;
import k4.l_2;

public final class BannerLoadFailListener extends c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final String adUnitId;

    public BannerLoadFailListener(AdManager adManager, ViewGroup container, String adUnitId) {
        this.adManager = adManager;
        this.container = container;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(l_2 loadAdError) {
        adManager.loadAlternateAd(container, adUnitId);
    }
}

/*
 * Load-failure handler that asks AdManager to load an alternate ad into the same container, using
 * the ad unit id given at construction. Every other callback keeps c_2's default.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

import k4.c_2;
import k4.l_2;

public final class BannerFailoverListener extends c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final String adUnitId;

    public BannerFailoverListener(AdManager adManager, ViewGroup container, String adUnitId) {
        this.adManager = adManager;
        this.container = container;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(l_2 loadAdError) {
        adManager.loadAlternateAd(container, adUnitId);
    }
}

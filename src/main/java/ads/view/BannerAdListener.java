/*
 * Banner callback that shows adView in the container once it loads and asks AdManager for a
 * fallback ad when loading fails. The other overrides only call the superclass, so they keep c_2's
 * default behaviour.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

import k4.c_2;
import k4.h_2;
import k4.l_2;

public final class BannerAdListener extends c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final h_2 adView;

    public BannerAdListener(AdManager adManager, ViewGroup container, h_2 adView) {
        this.adManager = adManager;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(l_2 loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        adManager.showFallbackAd(container);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Removing existing children first leaves the loaded banner as the container's only view.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}

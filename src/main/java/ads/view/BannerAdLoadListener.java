/*
 * Load listener for a banner view. On success it swaps the container's contents for adView, and on
 * failure it hands the same container to AdManager.showFallbackAd. Click, close, impression and
 * open events just defer to c_2.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

import k4.c_2;
import k4.h_2;
import k4.l_2;

public final class BannerAdLoadListener extends c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final h_2 adView;

    public BannerAdLoadListener(AdManager adManager, ViewGroup container, h_2 adView) {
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
        // Clearing before adding means repeated loads never stack several banners in the
        // container.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}

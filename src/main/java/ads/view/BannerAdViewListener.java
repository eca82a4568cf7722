/*
 * Banner load callback that places adView in its container when the load succeeds and falls back
 * through AdManager.showFallbackAd on failure. The remaining overrides forward to c_2 and add
 * nothing.
 */
package ads.view;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

import k4.c_2;
import k4.h_2;
import k4.l_2;

public final class BannerAdViewListener extends c_2 {

    public final AdManager adManager;
    public final ViewGroup container;
    public final h_2 adView;

    public BannerAdViewListener(AdManager adManager, ViewGroup container, h_2 adView) {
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
        // The container is not cleared here, so whatever it showed stays until the fallback
        // replaces it.
        adManager.showFallbackAd(container);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}

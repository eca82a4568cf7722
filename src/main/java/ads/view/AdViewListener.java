/*
 * Facebook ads listener that puts a loaded AdView into its container or, on error, empties the
 * container and asks AdManager for a fallback ad. Clicks and impressions are ignored.
 */
package ads.view;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.pesonal.adsdk.AdManager;

public final class AdViewListener implements AdListener {

    public final AdManager adManager;
    public final ViewGroup container;
    public final AdView adView;

    public AdViewListener(AdManager adManager, ViewGroup container, AdView adView) {
        this.adManager = adManager;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        container.removeAllViews();
        adManager.showFallbackAd(container);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Clearing first leaves the banner as the container's only child, replacing any
        // placeholder or earlier ad.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

/*
 * Receives AppLovin native ad callbacks for one container. A loaded ad view is wrapped in the
 * given layout, which then replaces whatever the container showed. A failed load hands control
 * back to AdManager to try its next native ad. Clicks are ignored.
 */
package ads.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.pesonal.adsdk.AdManager;

public final class AppLovinNativeAdListener extends MaxNativeAdListener {

    public final AdManager adManager;
    public final LinearLayout layout;
    public final ViewGroup container;
    public final String adUnitId;

    public AppLovinNativeAdListener(AdManager adManager, LinearLayout layout, ViewGroup container, String adUnitId) {
        this.adManager = adManager;
        this.layout = layout;
        this.container = container;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // The layout is emptied first so that repeated loads do not stack old ad views inside it.
        layout.removeAllViews();
        layout.addView(nativeAdView);
        container.removeAllViews();
        container.addView(layout);
        String nativeType = AdManager.nativeType;
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        // The stored this.adUnitId is passed on, not the parameter of the same name that AppLovin
        // supplies.
        adManager.loadNextNativeAd(container, this.adUnitId);
    }

    @Override
    public final void onNativeAdClicked(MaxAd ad) {
    }
}

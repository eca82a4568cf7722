/*
 * Renders a Facebook native ad into a container once it loads, and asks AdManager for its next
 * native ad if it fails. The layout is picked from AdManager.nativeType, then overridden by the
 * container's id for banner and exit containers. The exit layout also gets an exit button. The
 * call-to-action button gets a gradient built from the splash-screen colors. All views are bound
 * to the ad and registered for clicks.
 */
package ads.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AdManager;

import java.util.ArrayList;

public final class FacebookNativeAdListener implements NativeAdListener {

    public final AdManager adManager;
    public final ViewGroup container;
    public final NativeAd nativeAd;


    public FacebookNativeAdListener(AdManager adManager, ViewGroup container, NativeAd nativeAd)
    {
        this.adManager=adManager;
        this.container=container;
        this.nativeAd=nativeAd;
    }

    @Override
    public final void onError(Ad paramAd, AdError paramAdError) {
        adManager.loadNextNativeAd(container, "");
    }

    @Override
    public final void onAdLoaded(Ad paramAd) {
        // This ignores callbacks for any ad other than the one this listener was built with, so a
        // stale or foreign load never overwrites the container.
        if (nativeAd == null || nativeAd != paramAd) {
            return;
        }
        ExitClickHolder eh = new ExitClickHolder(AdManager.context);
        ViewGroup mLoadContianer = container;
        mLoadContianer.setVisibility(View.VISIBLE);
        View mLoadAdView = null;
        // Detaches any views registered earlier for this ad before it is bound to the newly
        // inflated layout.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(eh.context);
        // The choice follows nativeType: "1" selects large, "2" medium and "7" full; any other
        // value, including an unknown one, selects small.
        if (AdManager.nativeType.equals("1")) {
            mLoadAdView = inflater.inflate(R.layout.fb_native_large, null);
        } else if (AdManager.nativeType.equals("2")) {
            mLoadAdView = inflater.inflate(R.layout.fb_native_medium, null);
        } else if (AdManager.nativeType.equals("7")) {
            mLoadAdView = inflater.inflate(R.layout.fb_native_full, null);
        } else {
            mLoadAdView = inflater.inflate(R.layout.fb_native_small, null);
        }
        // Container id overrides nativeType: a banner container always gets the small-banner
        // layout, whatever type was picked above.
        if (mLoadContianer.getId() == R.id.banner_container) {
            mLoadAdView = inflater.inflate(R.layout.fb_native_small_banner, null);
        }
        if (mLoadContianer.getId() == R.id.native_exit_container) {
            mLoadAdView = inflater.inflate(R.layout.fb_native_exit, null);
            mLoadAdView.findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener(eh));

            // Color.parseColor throws IllegalArgumentException if either splash color string is
            // not a valid color, so both must be set before an ad loads.
            int[] colors11 = {Color.parseColor(ADS_SplashActivity.gradientStartColor), Color.parseColor(ADS_SplashActivity.gradientEndColor)};
            GradientDrawable gd11 = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors11);
            // The full type "7" keeps square corners on the exit button; every other type rounds
            // them with a 40 px radius.
            if (!AdManager.nativeType.equals("7")) {
                gd11.setCornerRadius(40.0f);
            }
            mLoadAdView.findViewById(R.id.btn_exit).setBackground(gd11);
            // An exitButtonStatus of "0" hides the button with GONE, so it takes no space. The
            // click listener stays attached.
            if (AdManager.exitButtonStatus.equals("0")) {
                mLoadAdView.findViewById(R.id.btn_exit).setVisibility(View.GONE);
            }
        }


        // This replaces any earlier ad or placeholder, so the container holds only the view just
        // inflated.
        mLoadContianer.removeAllViews();
        mLoadContianer.addView(mLoadAdView);

        // Every layout chosen above must contain these ids; a missing id yields null and fails on
        // first use.
        NativeAdLayout adView = mLoadAdView.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = mLoadAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(eh.context, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        // Index 0 places the ad options view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = mLoadAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = mLoadAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = mLoadAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = mLoadAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = mLoadAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = mLoadAdView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = mLoadAdView.findViewById(R.id.native_ad_call_to_action);

        int[] colors = {Color.parseColor(ADS_SplashActivity.gradientStartColor), Color.parseColor(ADS_SplashActivity.gradientEndColor)};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        gd.setCornerRadius(40.0f);
        nativeAdCallToAction.setBackground(gd);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space, so the layout does not shift when the ad
        // has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the ad views to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdSocialContext);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(adView);
        // The root view, media view and icon view are passed separately from the clickable list,
        // which also includes the NativeAdLayout itself.
        nativeAd.registerViewForInteraction(mLoadAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public final void onAdClicked(Ad paramAd) {
    }

    @Override
    public final void onLoggingImpression(Ad paramAd) {
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }
}

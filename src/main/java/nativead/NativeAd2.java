/*
 * Abstract contract for a loaded native ad. It exposes the text assets, icon and images, media
 * content, rating, extras and ad-choices details, and a destroy call. Each image is offered as a
 * drawable and a URI through NativeAdImage, and a loaded ad is handed over through
 * NativeAdLoadedListener.
 */
package nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

import adsdk.AdChoicesDetails;
import adsdk.AdMediaContent;

public abstract class NativeAd2 {
    public abstract void destroy();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract NativeAdImage getIcon();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract List<NativeAdImage> getImages();

    public abstract AdMediaContent getMediaContent();

    /**
     * Returns a boxed Double, so implementations can return null as well as a number.
     */
    public abstract Double getStarRating();

    public abstract Object getExtras();

    public abstract AdChoicesDetails getAdChoicesInfo();

    /**
     * Callback that receives each loaded ad.
     */
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd2 nativeAd);
    }

    /**
     * Declares no members.
     */
    public abstract static class NativeAdExtras {
    }

    /**
     * One image asset, available both as a drawable and as a URI.
     */
    public abstract static class NativeAdImage{
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}

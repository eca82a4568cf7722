/*
 * Drawable callback where a ignores the delivered drawable, while b empties the container and asks
 * AdManager for a fallback ad in it.
 */
package ads.view;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

import x3.f_2;

public final class ImageAdLoadCallback implements f_2<Drawable> {

    public final AdManager adManager;
    public final ViewGroup container;

    public ImageAdLoadCallback(AdManager adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void a(Drawable response) {
    }

    @Override
    public void b() {
        this.container.removeAllViews();
        this.adManager.showFallbackAd(this.container);
    }
}

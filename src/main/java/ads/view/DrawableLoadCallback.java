/*
 * Handles the result of a drawable load for an ad container. Success is ignored; failure clears
 * the container and moves AdManager on to its next native ad.
 */
package ads.view;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;

public final class DrawableLoadCallback implements x3.f_2<Drawable> {
    public final AdManager adManager;
    public final ViewGroup container;
    public DrawableLoadCallback(AdManager adManager, ViewGroup container)
    {
        this.adManager=adManager;
        this.container=container;
    }

    @Override
    public final void a(Drawable result) {

    }

    @Override
    public final void b() {
        container.removeAllViews();
        // An empty unit id is passed here, unlike the listeners that store one.
        adManager.loadNextNativeAd(container, "");
    }
}

/*
 * Runnable that holds a target and an id; when run, it performs the one action the id selects, on
 * the target cast to the type that action needs.
 */
package com.applovin.exoplayer2.a;

import app.controls.Controller;

import com.applovin.exoplayer2.ui.f_2;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.sdk.af_2;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public final class x0 implements Runnable {

    public final Object h;

    public final int g;

    @Override
    public final void run() {
        // Ids 0 to 6 each map to a fixed call; id 5, for example, casts the target to n_2 and
        // calls af_2.a. Any other id, including 7 or a negative one, casts the target to
        // Controller and calls refresh(true).
        switch (g) {
            case 0:
                a_2.o((a_2) h);
                break;
            case 1:
                ((f_2) h).nt();
                break;
            case 2:
                com.applovin.impl.adview.activity.b.b_2.n((com.applovin.impl.adview.activity.b.b_2) h);
                break;
            case 3:
                com.applovin.impl.adview.b_2.t((com.applovin.impl.adview.b_2) h);
                break;
            case 4:
                g_2.s((g_2) h);
                break;
            case 5:
                af_2.a((com.applovin.impl.sdk.n_2) h);
                break;
            case 6:
                MaxNativeAdView.c((MaxNativeAdView) h);
                break;
            default:
                ((Controller) h).refresh(true);
                break;
        }
    }

    /**
     * A target that does not match the id's cast throws ClassCastException only when run, not
     * here.
     */
    public x0(Object target, int id) {
        this.g = id;
        this.h = target;
    }
}

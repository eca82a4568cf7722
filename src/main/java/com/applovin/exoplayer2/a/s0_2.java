/*
 * Holds three objects and serves two interfaces, casting them differently for each.
 * onActivityCreated passes a, b and c, along with the created activity, to the static b of the
 * other c_2 class. invoke passes them as b_2.a_2, v_2 and h_2, with its argument cast to b_2, to
 * a_2.l.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.v_2;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

public final class s0_2 implements p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2 {

    public final Object a;

    public final Object b;

    public final Object c;
    @Override
    public final void onActivityCreated(Activity activity) {
        // The created activity must be a MaxDebuggerWaterfallKeywordsActivity; any other activity
        // throws ClassCastException.
        com.applovin.impl.mediation.debugger.ui.a.c_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) a,
                (com.applovin.impl.mediation.debugger.ui.d.a_2) b, (com.applovin.impl.sdk.n_2) c,
                (MaxDebuggerWaterfallKeywordsActivity) activity);
    }

    @Override
    public final void invoke(Object arg) {
        a_2.l((b_2.a_2) a, (v_2) b, (h_2) c, (b_2) arg);
    }

    public s0_2(Object target, Object first, Object second) {
        this.a = target;
        this.b = first;
        this.c = second;
    }
}

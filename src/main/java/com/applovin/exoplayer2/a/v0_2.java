/*
 * Six shared instances, b to g, are built with indexes 0 to 5 and serve several factory
 * interfaces, but only fromBundle reads the index. invoke forwards to a_2.i0, createExtractors
 * returns e_2.a(), and a(uri, map) passes this instance to b0_2.a.
 */
package com.applovin.exoplayer2.a;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.g.e_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.x_2;

import java.util.Map;

public final class v0_2 implements p_2.b_2, g_2.a_2, l_2 {

    public static final v0_2 b = new v0_2(0);

    public static final v0_2 c = new v0_2(1);

    public static final v0_2 d = new v0_2(2);

    public static final v0_2 e = new v0_2(3);

    public static final v0_2 f = new v0_2(4);

    public static final v0_2 g = new v0_2(5);

    public final int a;

    @Override
    public final void invoke(Object arg, m_2 events) {
        a_2.i0((b_2) arg, events);
    }

    @Override
    public final h_2[] a(Uri uri, Map map) {
        return b0_2.a(this, uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return e_2.a();
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // Index 2 (d) uses ba_2.a_2.a, 1 (c) uses ab_2.a and 4 (f) uses ad_2.a; indexes 0, 3 and 5
        // (b, e, g) all fall through to x_2.b.
        switch (a) {
            case 2:
                return ba_2.a_2.a(bundle);
            case 1:
                return ab_2.a(bundle);
            case 4:
                return ad_2.a(bundle);
            default:
                return x_2.b(bundle);
        }
    }

    public v0_2(int i) {
        a = i;
    }
}

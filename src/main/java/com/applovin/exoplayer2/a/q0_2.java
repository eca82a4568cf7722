/*
 * Holds one target and serves two interfaces: invoke uses it as b_2.a_2 for a_2.h, while
 * onDefaultDisplayChanged uses it as an m_2 and passes the display to m_2.a. Only the method
 * matching the target's actual type can succeed.
 */
package com.applovin.exoplayer2.a;

import android.view.Display;

import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.m_2;

public final class q0_2 implements p_2.a_2, m_2.b_2.a_2 {

    public final Object a;

    @Override
    public final void invoke(Object arg) {
        a_2.h((b_2.a_2) a, (b_2) arg);
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        m_2.a((m_2) a, display);
    }

    public q0_2(Object target) {
        this.a = target;
    }
}

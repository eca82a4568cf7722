/*
 * Holds two objects and serves two invoke signatures. The one-argument form casts them to b_2.a_2
 * and Exception for a_2.y, while the two-argument form casts them to a_2 and an and adds the
 * events argument for a_2.N.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;

public final class w0_2 implements p_2.b_2, p_2.a_2 {

    public final Object a;

    public final Object b;

    @Override
    public final void invoke(Object arg) {
        a_2.y((b_2.a_2) a, (Exception) b, (b_2) arg);
    }

    @Override
    public final void invoke(Object arg, m_2 events) {
        a_2.N((a_2) a, (an) b, (b_2) arg, events);
    }

    public w0_2(Object target, Object arg) {
        this.a = target;
        this.b = arg;
    }
}

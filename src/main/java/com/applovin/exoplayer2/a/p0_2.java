/*
 * Holds one target and serves two interfaces: invoke uses it as b_2.a_2 for a_2.r, while
 * timeUsToTargetTime uses it as the e package's p_2 and returns its an(j). Only the method
 * matching the target's actual type can succeed.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class p0_2 implements p_2.a_2, com.applovin.exoplayer2.e.a_2.d_2 {

    public final Object a;

    @Override
    public final void invoke(Object arg) {
        a_2.r((b_2.a_2) a, (b_2) arg);
    }

    @Override
    public final long timeUsToTargetTime(long j) {
        return ((com.applovin.exoplayer2.e.p_2) a).an(j);
    }

    public p0_2(Object target) {
        this.a = target;
    }
}

/*
 * Calls a_2.c0 with its target cast to b_2.a_2 and its argument cast to b_2; SimpleCallback is
 * also declared, with nothing more overridden here.
 */
package com.applovin.exoplayer2.a;

import app.callback.SimpleCallback;

import com.applovin.exoplayer2.l.p_2;

public final class t0_2 implements p_2.a_2, SimpleCallback {

    public final Object a;

    @Override
    public final void invoke(Object arg) {
        a_2.c0((b_2.a_2) a, (b_2) arg);
    }

    public t0_2(Object target) {
        this.a = target;
    }
}

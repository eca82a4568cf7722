/*
 * One-method callback carrying an owner, a value and an index; invoke casts its argument to b_2
 * and calls a_2.F with the value as a String when the index is 0, or a_2.h0 with it as an h.m_2
 * for any other index.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;

public final class y implements p_2.a_2 {

    public final b_2.a_2 b;

    public final Object c;

    public final int a;

    @Override
    public final void invoke(Object arg) {
        switch (a) {
            case 0:
                a_2.F(b, (String) c, (b_2) arg);
                break;
            default:
                a_2.h0(b, (m_2) c, (b_2) arg);
                break;
        }
    }

    public y(b_2.a_2 owner, Object value, int index) {
        this.a = index;
        this.b = owner;
        this.c = value;
    }
}

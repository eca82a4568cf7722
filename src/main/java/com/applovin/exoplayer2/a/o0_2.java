package com.applovin.exoplayer2.a;

import android.os.Handler;
import android.os.Looper;

import app.billing.BillingStatus;
import app.billing.PurchasesCallback;

import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.l.p_2;
import com.zaltadex.iscreen.SplashQueryRunnable;
import com.zaltadex.iscreen.iiiii_SplashActivity;

import java.util.List;

public final class o0_2 implements p_2.a_2, i_2.a_2 {

    public final Object a;

    @Override
    public final void invoke(Object arg) {
        a_2.q((b_2.a_2) a, (b_2) arg);
    }

    @Override
    public final void releaseOutputBuffer(i_2 buffer) {
        ((com.applovin.exoplayer2.i.d_2) a).releaseOutputBuffer((k_2) buffer);
    }

    public o0_2(Object target) {
        this.a = target;
    }

    public final void a(BillingStatus billingResult, List data) {
        PurchasesCallback call = (iiiii_SplashActivity.PurchasesHandler) a;

        new Handler(Looper.getMainLooper()).postDelayed(new SplashQueryRunnable(call, billingResult, data), 100);
    }
}

/*
 * Purchases-query listener for the splash screen: it casts target to PurchasesHandler and posts a
 * SplashQueryRunnable, holding the billing result and purchase list, to the main looper after 100
 * ms. The handling therefore runs on the main thread, whatever thread delivered the response.
 */
package com.applovin.exoplayer2.a;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.zaltadex.iscreen.SplashQueryRunnable;
import com.zaltadex.iscreen.iiiii_SplashActivity;

import java.util.List;

public final class o0_2 implements PurchasesResponseListener {

    public final Object target;

    public o0_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> data) {
        // target must be a PurchasesHandler; the cast happens before posting, so a wrong type
        // throws on the calling thread.
        iiiii_SplashActivity.PurchasesHandler call = (iiiii_SplashActivity.PurchasesHandler) target;

        new Handler(Looper.getMainLooper()).postDelayed(new SplashQueryRunnable(call, billingResult, data), 100);
    }
}

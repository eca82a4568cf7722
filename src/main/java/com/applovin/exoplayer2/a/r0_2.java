package com.applovin.exoplayer2.a;

import android.os.Handler;
import android.os.Looper;

import app.billing.BillingStatus;
import app.flow.PurchaseCompleteTask;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.l.p_2;
import com.zaltadex.iscreen.ararar_Activity_Upgrade;

import java.util.ArrayList;

import org.json.JSONArray;

public final class r0_2 implements p_2.a_2, com.applovin.impl.privacy.a.c_2.a_2 {

    public final Object a;

    public final Object b;

    @Override
    public final void invoke(Object arg) {
        a_2.p((b_2.a_2) a, (Exception) b, (b_2) arg);
    }

    @Override
    public final void onFlowCompleted(com.applovin.impl.privacy.a.a_2 result) {
        com.applovin.impl.privacy.a.c_2.e((com.applovin.impl.privacy.a.c_2) a,
                (com.applovin.impl.privacy.a.c_2.a_2) b, result);
    }
    public final void a(BillingStatus billingResult) {
        ararar_Activity_Upgrade call = (ararar_Activity_Upgrade) a;
        Purchase purchase = (Purchase) b;

        if (billingResult.responseCode == 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            if (purchase.c.has("productIds")) {
                JSONArray optJSONArray = purchase.c.optJSONArray("productIds");
                if (optJSONArray != null) {
                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                        arrayList.add(optJSONArray.optString(i2));
                    }
                }
            } else if (purchase.c.has("productId")) {
                arrayList.add(purchase.c.optString("productId"));
            }

            for (String str2 : arrayList) {
                if (str2.equals(call.sku1Month) || str2.equals(call.sku3Month) || str2.equals(call.sku6Month) || str2.equals(call.sku1Year)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new PurchaseCompleteTask(call), 50);
                }
            }
        }
    }
    public r0_2(Object target, Object arg) {
        this.a = target;
        this.b = arg;
    }
}

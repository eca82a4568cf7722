/*
 * Acknowledgement listener for the upgrade screen. When the billing result code is 0, the billing
 * library's OK code, it checks each product of the purchase against the screen's four subscription
 * SKUs. For each match it posts a PurchaseCompleteTask to the main looper after 50 ms.
 */
package com.applovin.exoplayer2.a;

import android.os.Handler;
import android.os.Looper;

import app.flow.PurchaseCompleteTask;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zaltadex.iscreen.ararar_Activity_Upgrade;

import java.util.List;

public final class r0_2 implements AcknowledgePurchaseResponseListener {

    public final Object target;

    public final Object purchase;

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        ararar_Activity_Upgrade call = (ararar_Activity_Upgrade) target;
        Purchase purchase = (Purchase) this.purchase;

        // Any other response code ends the call without posting anything, as does a purchase with
        // no matching product.
        if (billingResult.getResponseCode() == 0) {
            List<String> arrayList = purchase.getProducts();

            for (String str2 : arrayList) {
                // One task is posted per matching product, so a purchase listing two of the SKUs
                // posts two tasks.
                if (str2.equals(call.sku1Month) || str2.equals(call.sku3Month) || str2.equals(call.sku6Month) || str2.equals(call.sku1Year)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new PurchaseCompleteTask(call), 50);
                }
            }
        }
    }
    public r0_2(Object target, Object purchase) {
        this.target = target;
        this.purchase = purchase;
    }
}

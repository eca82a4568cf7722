package com.android.billingclient.api;

import org.json.JSONException;

/** Tests only: turns the billing stand-in into a Play Store where the user owns a subscription (the paid case). */
public final class PlayStore {
    public static void ownSubscription(String productId) throws JSONException {
        BillingClient.storeAvailable = true;
        BillingClient.owned.add(new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":0,\"purchaseTime\":1}", ""));
    }

    public static void reset() {
        BillingClient.storeAvailable = false;
        BillingClient.owned.clear();
    }
}

package app.flow;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.a.r0_2;
import com.zaltadex.iscreen.ararar_Activity_Upgrade;

import java.util.List;

import org.json.JSONObject;

import app.billing.AcknowledgeParams;
import app.billing.AcknowledgeTask;
import app.billing.BillingConnection;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.billing.PurchasesCallback;
import app.billing.TimeoutCallback;
import app.util.BillingHelper;

public final class PurchaseUpdateListener implements PurchasesCallback {
    public final ararar_Activity_Upgrade activity;

    public PurchaseUpdateListener(ararar_Activity_Upgrade upgradeActivity) {
        this.activity = upgradeActivity;
    }

    /**
     * Only response code 0 does any work. Every other listed code logs and returns, 7 also shows a
     * toast, and unknown codes return silently.
     */
    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List purchases) {
        ararar_Activity_Upgrade upgradeActivity = this.activity;
        int i = ararar_Activity_Upgrade.DEFAULT_SUB_INDEX;
        switch (billingResult.responseCode) {
            case -3:
                Log.e("InAppBilling", "onPurchasesUpdated: SERVICE_TIMEOUT");
                return;
            case -2:
                Log.e("InAppBilling", "onPurchasesUpdated: FEATURE_NOT_SUPPORTED");
                return;
            case -1:
                Log.e("InAppBilling", "onPurchasesUpdated: SERVICE_DISCONNECTED");
                return;
            case 0:
                // A success with no purchases writes "Purchased" = false, asynchronously through
                // apply(), and shows a retry toast.
                if (purchases == null || purchases.isEmpty()) {
                    PreferenceManager.getDefaultSharedPreferences(upgradeActivity.activity).edit().putBoolean("Purchased", false).apply();
                    Toast.makeText(upgradeActivity.activity, "Something Went Wrong! Please Try Again.", 0).show();
                } else {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        // A purchase without an "acknowledged" key counts as acknowledged and is
                        // skipped.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            BillingConnection billingClient = upgradeActivity.billingClient;
                            JSONObject json = purchase.c;
                            // The token comes from "token", falling back to "purchaseToken". If
                            // neither key is present the value is empty, and the isEmpty branch
                            // below rejects it.
                            String token = json.optString("token", json.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgeParams ackParams = new AcknowledgeParams();
                            ackParams.purchaseToken = token;
                            r0_2 ackListener = new r0_2(upgradeActivity, purchase);
                            // Checks run in this order: connection ready, non-empty token,
                            // acknowledge support. Each failure passes a fixed outcome to
                            // ackListener and goes on to the next purchase without sending a
                            // request.
                            if (!billingClient.isReady()) {
                                ackListener.a(BillingOutcomes.SERVICE_DISCONNECTED);
                                continue;
                            } else if (TextUtils.isEmpty(ackParams.purchaseToken)) {
                                BillingHelper.logWarning("BillingClient", "Please provide a valid purchase token.");
                                ackListener.a(BillingOutcomes.INVALID_PURCHASE_TOKEN);
                                continue;
                            } else if (!billingClient.api9Supported) {
                                ackListener.a(BillingOutcomes.ACKNOWLEDGE_UNSUPPORTED);
                                continue;
                            } else if (billingClient.runAsync(new AcknowledgeTask(billingClient, ackParams, ackListener, 0), 30000, new TimeoutCallback(ackListener, 0), billingClient.callbackHandler()) == null) {
                                ackListener.a(billingClient.connectionResult());
                            }
                        }
                    }
                }
                // This is logged even when every acknowledgement was refused or the list was
                // empty.
                Log.e("InAppBilling", "onPurchasesUpdated: OK");
                return;
            case 1:
                Log.e("InAppBilling", "onPurchasesUpdated: USER_CANCELED");
                return;
            case 2:
                Log.e("InAppBilling", "onPurchasesUpdated: SERVICE_UNAVAILABLE");
                return;
            case 3:
                Log.e("InAppBilling", "onPurchasesUpdated: BILLING_UNAVAILABLE");
                return;
            case 4:
                Log.e("InAppBilling", "onPurchasesUpdated: ITEM_UNAVAILABLE");
                return;
            case 5:
                Log.e("InAppBilling", "onPurchasesUpdated: DEVELOPER_ERROR");
                return;
            case 6:
                Log.e("InAppBilling", "onPurchasesUpdated: ERROR");
                return;
            case 7:
                Toast.makeText(upgradeActivity, "Already Subscribed!", 0).show();
                Log.e("InAppBilling", "onPurchasesUpdated: ITEM_ALREADY_OWNED");
                return;
            case 8:
                Log.e("InAppBilling", "onPurchasesUpdated: ITEM_NOT_OWNED");
                return;
            default:
                return;
        }
    }
}

/*
 * Handles the result of a purchase attempt on the upgrade screen by switching on the billing
 * response code. Most codes only write a log line. A success with purchases acknowledges each one
 * not yet acknowledged, a success without any clears the stored purchased flag and shows an error
 * toast, and the already-owned code tells the user with a toast.
 */
package app.flow;

import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.exoplayer2.a.r0_2;
import com.zaltadex.iscreen.ararar_Activity_Upgrade;

import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final ararar_Activity_Upgrade activity;

    public PurchaseUpdateListener(ararar_Activity_Upgrade upgradeActivity) {
        this.activity = upgradeActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        ararar_Activity_Upgrade upgradeActivity = this.activity;
        int i = ararar_Activity_Upgrade.DEFAULT_SUB_INDEX;
        // The cases are the billing library's integer response codes, named in each log text; any
        // value outside -3 to 8 falls to default and is ignored without a log.
        switch (billingResult.getResponseCode()) {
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
                // A success that carries a null or empty list counts as no purchase, so the
                // "Purchased" preference is set to false.
                if (purchases == null || purchases.isEmpty()) {
                    PreferenceManager.getDefaultSharedPreferences(upgradeActivity.activity).edit().putBoolean("Purchased", false).apply();
                    Toast.makeText(upgradeActivity.activity, "Something Went Wrong! Please Try Again.", 0).show();
                } else {
                    for (Purchase purchase : purchases) {
                        // Purchases already acknowledged are skipped, so one callback acknowledges
                        // each token at most once; the outcome arrives later in the r0_2 listener,
                        // which receives the activity and the purchase.
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                            upgradeActivity.billingClient.acknowledgePurchase(ackParams, new r0_2(upgradeActivity, purchase));
                        }
                    }
                }
                // Logged for every success, with or without purchases.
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
                // Unlike the other toast here, this one uses the upgrade activity itself as
                // context rather than its activity field.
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

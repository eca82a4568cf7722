package app.flow;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.zaltadex.iscreen.ararar_Activity_Upgrade;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.billing.BillingConnection;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.billing.BuyIntentExtraTask;
import app.billing.BuyIntentTask;
import app.billing.ProductDetailsCallback;
import app.billing.ProductInfo;
import app.billing.PurchaseFlowParams;
import app.util.BillingHelper;
import app.util.Checks;
import app.util.FrozenList;
import app.util.ListCursor;

/**
 * Builds purchase parameters from the first product's details, checks client support, then starts
 * the returned buy intent through ProxyBillingActivity.
 */
public final class BillingFlowLauncher implements ProductDetailsCallback {
    public final ararar_Activity_Upgrade activity;

    public BillingFlowLauncher(ararar_Activity_Upgrade upgradeActivity) {
        this.activity = upgradeActivity;
    }

    @Override
    public final void launchBillingFlow(List productDetails) {
        ararar_Activity_Upgrade upgradeActivity = this.activity;
        // Only element 0 is used. An empty list throws IndexOutOfBoundsException, and the list
        // must be an ArrayList for the cast.
        ProductInfo product = (ProductInfo) ((ArrayList) productDetails).get(0);
        ArrayList<PurchaseFlowParams.ProductParams> paramsList = new ArrayList<>();
        PurchaseFlowParams.ProductParams.Builder builder = new PurchaseFlowParams.ProductParams.Builder();
        builder.product = product;
        if (product.oneTimeOffer() != null) {
            builder.offerToken = product.oneTimeOffer().offerToken;
        }
        // The token that reaches the params is always the first subscription offer's, so
        // subscriptionOffers needs at least one entry.
        builder.offerToken = ((ProductInfo.SubscriptionOffer) product.subscriptionOffers.get(0)).offerToken;
        Checks.checkNotNull(builder.product, "ProductDetails is required for constructing ProductDetailsParams.");
        Checks.checkNotNull(builder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
        paramsList.add(new PurchaseFlowParams.ProductParams(builder));
        ArrayList<PurchaseFlowParams.ProductParams> products = new ArrayList<>(paramsList);
        // Exactly one item was added above, so this is true here unless the list building changes.
        boolean hasProducts = !products.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        PurchaseFlowParams.ProductParams firstParams = products.get(0);
        for (int index = 0; index < products.size(); index++) {
            PurchaseFlowParams.ProductParams params = products.get(index);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            } else if (index != 0 && !params.product.productType.equals(firstParams.product.productType) && !params.product.productType.equals("play_pass_subs")) {
                throw new IllegalArgumentException("All products should have same ProductType.");
            }
        }
        String packageName = firstParams.product.packageName();
        Iterator<PurchaseFlowParams.ProductParams> it = products.iterator();
        while (it.hasNext()) {
            PurchaseFlowParams.ProductParams params = it.next();
            // The package name match is skipped when either the first or the current product is
            // "play_pass_subs". packageName() must be non-null for the first product.
            if (!firstParams.product.productType.equals("play_pass_subs") && !params.product.productType.equals("play_pass_subs") && !packageName.equals(params.product.packageName())) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        PurchaseFlowParams flowParams = new PurchaseFlowParams();
        flowParams.hasPackageName = hasProducts && !products.get(0).product.packageName().isEmpty();
        flowParams.accountId = null;
        flowParams.profileId = null;
        boolean hasOldSku = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? false : true;
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        // Old-purchase information and an original external transaction id are mutually exclusive.
        if (hasOldSku && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        PurchaseFlowParams.UpdateParams updateParams = new PurchaseFlowParams.UpdateParams();
        updateParams.oldPurchaseToken = null;
        // Proration mode 0 sends no "prorationMode" extra and does not by itself require extra
        // params.
        updateParams.prorationMode = 0;
        flowParams.updateParams = updateParams;
        flowParams.skuDetailsList = new ArrayList<>();
        flowParams.offerPersonalized = false;
        flowParams.productParams = FrozenList.copyOf(products);
        BillingConnection billingClient = upgradeActivity.billingClient;
        // Without a ready connection, SERVICE_DISCONNECTED is reported and nothing is launched.
        if (!billingClient.isReady()) {
            billingClient.reportResult(BillingOutcomes.SERVICE_DISCONNECTED);
            return;
        }
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.addAll(flowParams.skuDetailsList);
        FrozenList productParams = flowParams.productParams;
        Iterator<SkuDetails> skuIterator = skuDetailsList.iterator();
        SkuDetails skuDetails = skuIterator.hasNext() ? skuIterator.next() : null;
        ListCursor paramsIterator = (ListCursor) productParams.listIterator(0);
        PurchaseFlowParams.ProductParams firstProduct = (PurchaseFlowParams.ProductParams) (paramsIterator.hasNext() ? paramsIterator.next() : null);
        if (skuDetails != null) {
            throw null;
        }
        ProductInfo firstProductInfo = firstProduct.product;
        String productId = firstProductInfo.productId;
        String productType = firstProductInfo.productType;
        // Support checks run in order. The first unsupported feature reports its outcome and
        // nothing is launched.
        if (productType.equals("subs") && !billingClient.subscriptionsSupported) {
            BillingHelper.logWarning("BillingClient", "Current client doesn't support subscriptions.");
            billingClient.reportResult(BillingOutcomes.SUBSCRIPTIONS_UNSUPPORTED);
        } else if ((flowParams.accountId != null || flowParams.profileId != null || flowParams.updateParams.prorationMode != 0 || flowParams.hasPackageName || flowParams.offerPersonalized) && !billingClient.extraParamsSupported) {
            BillingHelper.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
            billingClient.reportResult(BillingOutcomes.EXTRA_PARAMS_UNSUPPORTED);
        } else if (skuDetailsList.size() > 1 && !billingClient.multiItemSupported) {
            BillingHelper.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
            billingClient.reportResult(BillingOutcomes.MULTI_ITEM_UNSUPPORTED);
        } else if (!productParams.isEmpty() && !billingClient.productDetailsSupported) {
            BillingHelper.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
            billingClient.reportResult(BillingOutcomes.PRODUCT_DETAILS_UNSUPPORTED);
        } else {
            Future future;
            // Clients with extra params support build a full extras Bundle. Others get the plain
            // BuyIntentTask carrying only the product id and type.
            if (billingClient.extraParamsSupported) {
                boolean api9Supported = billingClient.api9Supported;
                boolean pendingPurchasesEnabled = billingClient.pendingPurchasesEnabled;
                boolean alternativeBillingEnabled = billingClient.alternativeBillingEnabled;
                String libraryVersion = billingClient.libraryVersion;
                int configValue = BillingHelper.configValue;
                Bundle extras = new Bundle();
                // Apart from the library version, each key below is added only when its value is
                // non-empty or non-default.
                extras.putString("playBillingLibraryVersion", libraryVersion);
                int prorationMode = flowParams.updateParams.prorationMode;
                if (prorationMode != 0) {
                    extras.putInt("prorationMode", prorationMode);
                }
                if (!TextUtils.isEmpty(flowParams.accountId)) {
                    extras.putString("accountId", flowParams.accountId);
                }
                if (!TextUtils.isEmpty(flowParams.profileId)) {
                    extras.putString("obfuscatedProfileId", flowParams.profileId);
                }
                if (flowParams.offerPersonalized) {
                    extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(flowParams.updateParams.oldPurchaseToken)) {
                    extras.putString("oldSkuPurchaseToken", flowParams.updateParams.oldPurchaseToken);
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putString("originalExternalTransactionId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putString("paymentsPurchaseParams", null);
                }
                // Pending purchases are requested only when both API 9 support and pending
                // purchases are enabled.
                if (api9Supported && pendingPurchasesEnabled) {
                    extras.putBoolean("enablePendingPurchases", true);
                }
                if (alternativeBillingEnabled) {
                    extras.putBoolean("enableAlternativeBilling", true);
                }
                if (!skuDetailsList.isEmpty()) {
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    Iterator<SkuDetails> detailsIterator = skuDetailsList.iterator();
                    if (detailsIterator.hasNext()) {
                        detailsIterator.next();
                        throw null;
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (skuDetailsList.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                        if (1 < skuDetailsList.size()) {
                            skuDetailsList.get(1);
                            throw null;
                        }
                        extras.putStringArrayList("additionalSkus", additionalSkus);
                        extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                } else {
                    // Capacity is size - 1 because index 0 is the primary product. With one
                    // product the capacity is 0, additionalSkus stays empty and is not put.
                    ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerTokens = new ArrayList<>();
                    ArrayList<String> serializedDocIds = new ArrayList<>();
                    for (int index = 0; index < productParams.size(); index++) {
                        PurchaseFlowParams.ProductParams params = (PurchaseFlowParams.ProductParams) productParams.get(index);
                        ProductInfo info = params.product;
                        if (!info.skuDetailsToken.isEmpty()) {
                            skuDetailsTokens.add(info.skuDetailsToken);
                        }
                        // Gets one entry per product, null included, so positions stay aligned
                        // with the products.
                        offerTokens.add(params.offerToken);
                        if (!TextUtils.isEmpty(info.serializedDocId)) {
                            serializedDocIds.add(info.serializedDocId);
                        }
                        // The first product travels as productId. Later ones are listed here in
                        // order, with their types at matching positions.
                        if (index > 0) {
                            additionalSkus.add(((PurchaseFlowParams.ProductParams) productParams.get(index)).product.productId);
                            additionalSkuTypes.add(((PurchaseFlowParams.ProductParams) productParams.get(index)).product.productType);
                        }
                    }
                    extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                    if (!skuDetailsTokens.isEmpty()) {
                        extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (!serializedDocIds.isEmpty()) {
                        extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                    }
                    if (!additionalSkus.isEmpty()) {
                        extras.putStringArrayList("additionalSkus", additionalSkus);
                        extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                }
                // On the product path "SKU_OFFER_ID_TOKEN_LIST" is always present, so a client
                // without offer token support stops here without launching.
                if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.offerTokensSupported) {
                    billingClient.reportResult(BillingOutcomes.OFFER_TOKEN_UNSUPPORTED);
                    return;
                }
                if (skuDetails != null) {
                    throw null;
                }
                boolean hasSkuPackageName;
                // An empty package name omits "skuPackageName" and rules out API version 15 below.
                if (!TextUtils.isEmpty(firstProduct.product.packageName())) {
                    extras.putString("skuPackageName", firstProduct.product.packageName());
                    hasSkuPackageName = true;
                } else {
                    hasSkuPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putString("accountName", null);
                }
                // A "PROXY_PACKAGE" extra on the activity's launching intent is forwarded with
                // that package's installed version name, or "package not found" when it is not
                // installed.
                Intent intent = upgradeActivity.getIntent();
                if (intent == null) {
                    BillingHelper.logWarning("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                    extras.putString("proxyPackage", proxyPackage);
                    try {
                        extras.putString("proxyPackageVersion", billingClient.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        extras.putString("proxyPackageVersion", "package not found");
                    }
                }
                // Highest buy-intent API version the client supports for this request
                int apiVersion = billingClient.productDetailsSupported && !productParams.isEmpty() ? 17
                        : billingClient.api15Supported && hasSkuPackageName ? 15
                        : billingClient.api9Supported ? 9 : 6;
                // With productDetailsSupported and at least one product, apiVersion is 17 whatever
                // the other flags say. The task runs on billingClient.handler with a 5000 ms limit
                // and no timeout callback.
                future = billingClient.runAsync(new BuyIntentExtraTask(billingClient, apiVersion, productId, productType, flowParams, extras), 5000L, null, billingClient.handler);
            } else {
                future = billingClient.runAsync(new BuyIntentTask(billingClient, productId, productType, 0), 5000L, null, billingClient.handler);
            }
            try {
                // Blocks the calling thread for up to 5000 ms. A timeout or cancellation reports
                // SERVICE_TIMEOUT. Any other exception, including a null future, reports
                // SERVICE_DISCONNECTED.
                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = BillingHelper.getResponseCode(response, "BillingClient");
                String debugMessage = BillingHelper.getDebugMessage(response, "BillingClient");
                // A non-zero code is reported with its debug message, and no activity is started.
                if (responseCode != 0) {
                    BillingHelper.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    BillingOutcome outcome = new BillingOutcome();
                    outcome.responseCode = responseCode;
                    outcome.debugMessage = debugMessage;
                    billingClient.reportResult(outcome);
                    return;
                }
                // The returned PendingIntent is handed to ProxyBillingActivity, started from the
                // upgrade activity.
                Intent buyIntent = new Intent(upgradeActivity, ProxyBillingActivity.class);
                buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                logAndStartActivity(upgradeActivity, buyIntent);
            } catch (TimeoutException | CancellationException e2) {
                BillingHelper.logError("BillingClient", "Time out while launching billing flow. Try to reconnect", e2);
                billingClient.reportResult(BillingOutcomes.SERVICE_TIMEOUT);
                return;
            } catch (Exception e3) {
                BillingHelper.logError("BillingClient", "Exception while launching billing flow. Try to reconnect", e3);
                billingClient.reportResult(BillingOutcomes.SERVICE_DISCONNECTED);
                return;
            }
            BillingOutcome launchResult = BillingOutcomes.OK;
        }
    }


    /**
     * Logs a fixed trace line first. A null intent is logged but starts nothing.
     */
    public static void logAndStartActivity(Activity activity , Intent intent ){

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);


    }

}

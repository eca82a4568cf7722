package app.flow;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zaltadex.iscreen.ararar_Activity_Upgrade;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds purchase parameters from the first product's details and starts the store's purchase flow
 * for them.
 */
public final class BillingFlowLauncher implements ProductDetailsResponseListener {
    public final ararar_Activity_Upgrade activity;

    public BillingFlowLauncher(ararar_Activity_Upgrade upgradeActivity) {
        this.activity = upgradeActivity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails) {
        ararar_Activity_Upgrade upgradeActivity = this.activity;
        // Only element 0 is used. A store that offers none of the products answers with an empty
        // list, and then there is nothing to buy.
        if (productDetails.isEmpty()) {
            return;
        }
        ProductDetails product = productDetails.get(0);
        // The token is always the first subscription offer's, so the product needs at least one.
        String offerToken = product.getSubscriptionOfferDetails().get(0).getOfferToken();
        List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
        paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offerToken).build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
        upgradeActivity.billingClient.launchBillingFlow(upgradeActivity, flowParams);
    }
}

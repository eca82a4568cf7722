/* Stand-in for Google Play Billing's product details (see BillingClient; this store offers none). */
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {
    public static class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;
        private final List<String> offerTags;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases, List<String> offerTags) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
            this.offerTags = offerTags;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }

        public List<String> getOfferTags() {
            return offerTags;
        }
    }

    private final String productId;
    private final String title;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, String title, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.title = title;
        this.offers = offers;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the constructor's list as given, which may be null; Play Billing returns null only
     * for products that are not subscriptions.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }
}

/*
 * Stand-in for Google Play Billing (see BillingClient.java): names the product whose purchase flow is launched.
 */
package com.android.billingclient.api;

public final class BillingFlowParams {
    final SkuDetails m_skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        m_skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails m_skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            m_skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(m_skuDetails);
        }
    }
}

/*
 * Stand-in for Google Play Billing (see BillingClient.java): names the purchase to acknowledge by its token.
 */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    final String m_purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        m_purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String m_purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            m_purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(m_purchaseToken);
        }
    }
}

/*
 * Stand-in for Google Play Billing (see BillingClient.java): the product type and ids of a details query.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * setSkusList copies its list; left unset, the list is empty and a query matches nothing.
 */
public final class SkuDetailsParams {
    final String m_type;
    final List<String> m_skus;

    private SkuDetailsParams(String type, List<String> skus) {
        m_type = type;
        m_skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String m_type;
        private List<String> m_skus = new ArrayList<>();

        public Builder setType(String type) {
            m_type = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            m_skus = new ArrayList<>(skus);
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(m_type, m_skus);
        }
    }
}

/*
 * Stand-in for Google Play Billing (see BillingClient.java): a purchase as the store records it, read from its JSON.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getSkus always holds one entry, the productId field or an empty string, whereas the library
 * reads a productIds list and gives an empty list when neither field is present.
 */
public final class Purchase {
    private final String m_originalJson;
    private final String m_signature;
    private final JSONObject m_json;

    public Purchase(String originalJson, String signature) throws JSONException {
        m_originalJson = originalJson;
        m_signature = signature;
        m_json = new JSONObject(originalJson);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(m_json.optString("productId"));
        return skus;
    }

    public int getPurchaseState() {
        return m_json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged() {
        return m_json.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return m_json.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return m_json.optString("developerPayload");
    }

    public String getOriginalJson() {
        return m_originalJson;
    }

    public String getSignature() {
        return m_signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + m_originalJson;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}

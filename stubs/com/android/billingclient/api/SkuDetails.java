/*
 * Stand-in for Google Play Billing (see BillingClient.java): one product of the store's catalogue, read from its JSON.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON once; each getter reads one field, and a missing field gives an empty string or
 * zero.
 */
public final class SkuDetails {
    private final String m_originalJson;
    private final JSONObject m_json;

    public SkuDetails(String originalJson) throws JSONException {
        m_originalJson = originalJson;
        m_json = new JSONObject(originalJson);
    }

    public String getSku() {
        return m_json.optString("productId");
    }

    public String getType() {
        return m_json.optString("type");
    }

    public String getTitle() {
        return m_json.optString("title");
    }

    public String getDescription() {
        return m_json.optString("description");
    }

    public String getPrice() {
        return m_json.optString("price");
    }

    public long getPriceAmountMicros() {
        return m_json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return m_json.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + m_originalJson;
    }
}

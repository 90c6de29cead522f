/*
 * Stand-in for Google Play Billing (see BillingClient.java): answers a consumption.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

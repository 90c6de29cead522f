/*
 * Stand-in for Google Play Billing (see BillingClient.java): answers a connection request.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

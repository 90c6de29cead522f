/*
 * Stand-in for Google Play Billing (see BillingClient.java): the outcome of a call, a response code and a message.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int m_responseCode;
    private final String m_debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        m_responseCode = responseCode;
        m_debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return m_responseCode;
    }

    public String getDebugMessage() {
        return m_debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult{" + m_responseCode + ", " + m_debugMessage + "}";
    }
}

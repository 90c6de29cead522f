/*
 * Stand-in for the Adjust SDK (see Adjust.java): told of a tracking outcome.
 */
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess);
}

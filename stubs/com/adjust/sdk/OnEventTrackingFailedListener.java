/*
 * Stand-in for the Adjust SDK (see Adjust.java): told of a tracking outcome.
 */
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure);
}

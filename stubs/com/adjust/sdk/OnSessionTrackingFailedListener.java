/*
 * Stand-in for the Adjust SDK (see Adjust.java): told of a tracking outcome.
 */
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailure);
}

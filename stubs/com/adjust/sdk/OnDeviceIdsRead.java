/*
 * Stand-in for the Adjust SDK (see Adjust.java): answers the device's advertising id.
 */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}

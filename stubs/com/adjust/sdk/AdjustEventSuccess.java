/*
 * Stand-in for the Adjust SDK (see Adjust.java): a tracked event.
 */
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String adid;
    public String eventToken;

    AdjustEventSuccess(String adid, String eventToken) {
        this.adid = adid;
        this.eventToken = eventToken;
    }

    @Override
    public String toString() {
        return "AdjustEventSuccess{adid=" + adid + ", eventToken=" + eventToken + "}";
    }
}

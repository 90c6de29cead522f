/*
 * Stand-in for the Adjust SDK (see Adjust.java): a tracked session.
 */
package com.adjust.sdk;

public class AdjustSessionSuccess {
    public String adid;

    AdjustSessionSuccess(String adid) {
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "AdjustSessionSuccess{adid=" + adid + "}";
    }
}

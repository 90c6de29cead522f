/*
 * Stand-in for the Adjust attribution SDK. Adjust's service is not reached: this class does on the
 * device what the SDK would, and writes each call with its arguments to the log. onCreate starts
 * the install with a new adid; events and sessions are reported to the listeners as tracked.
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final Map<String, String> sSessionParameters = new LinkedHashMap<>();
    /** The device's advertising id, kept for the process. */
    private static final String sGoogleAdId = UUID.randomUUID().toString();
    private static AdjustConfig sConfig = null;
    private static String sAdid = null;

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
        sAdid = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "onCreate appToken=" + config.appToken + " environment=" + config.environment
                + " logLevel=" + config.logLevel + " adid=" + sAdid);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        Log.i(TAG, "addSessionCallbackParameter " + key + "=" + value);
        sSessionParameters.put(key, value);
    }

    public static String getAdid() {
        return sAdid;
    }

    /** Answers later on the main thread, as the SDK reads the id in the background. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        Log.i(TAG, "getGoogleAdId");
        new Handler(Looper.getMainLooper()).post(() -> onDeviceIdsRead.onGoogleAdIdRead(sGoogleAdId));
    }

    public static AdjustAttribution getAttribution() {
        if (sAdid == null) {
            return null;
        }
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.adid = sAdid;
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        if (sConfig == null) {
            Log.w(TAG, "trackEvent " + event.eventToken + " skipped: Adjust not started");
            return;
        }
        Log.i(TAG, "trackEvent token=" + event.eventToken + " revenue=" + event.revenue + " currency=" + event.currency
                + " orderId=" + event.orderId + " callbackParameters=" + event.callbackParameters
                + " sessionParameters=" + sSessionParameters);
        if (sConfig.onEventTrackingSucceededListener != null) {
            sConfig.onEventTrackingSucceededListener.onFinishedEventTrackingSucceeded(
                    new AdjustEventSuccess(sAdid, event.eventToken));
        }
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume sessionParameters=" + sSessionParameters);
        if (sConfig != null && sConfig.onSessionTrackingSucceededListener != null) {
            sConfig.onSessionTrackingSucceededListener.onFinishedSessionTrackingSucceeded(
                    new AdjustSessionSuccess(sAdid));
        }
    }
}

/*
 * Wraps the Adjust SDK behind a lazily created singleton. initialize must run first: it takes the
 * Application from AppUtil, so that context must already be set, and it configures and starts the
 * SDK. After that, the other methods add session parameters, read IDs and send plain or revenue
 * events. Session pauses and resumes reach Adjust only through an activity lifecycle listener
 * registered on the application. The Google ad ID arrives later through a callback that stores it
 * in a static field and then logs the attribution.
 */
package org.cocos2dx.javascript.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import org.cocos2dx.javascript.common.AppUtil;
import org.cocos2dx.javascript.device.DeviceUtil;
import org.json.JSONObject;

public class AdjustUtil {
    private static AdjustUtil mInstance;
    private static String TAG = "AdjustUtil";
    /**
     * Empty until the OnDeviceIdsRead callback in initialize runs; being static, it is kept by the
     * class rather than by an instance.
     */
    private static String m_googleAdId = "";
    public static AdjustUtil getInstance(){
        if (mInstance == null){
            mInstance = new AdjustUtil();
        }
        return mInstance;
    }

    /**
     * 添加thinkData自定义参数
     */
    public void addThinkingDataCallbackParam(String thinkDataAccountID){
        // A null ID is skipped without any log; otherwise it becomes the ta_account_id session
        // callback parameter.
        if (thinkDataAccountID != null) {
            Log.d(TAG, "addTaCallbackParam:" + thinkDataAccountID);
            Adjust.addSessionCallbackParameter("ta_account_id", thinkDataAccountID);
        }
    }

    /**
     * Only logs the attribution as JSON and returns nothing; a null attribution, or any exception
     * while building the JSON, is logged instead of thrown.
     */
    public void getAdjustAttribution(){
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            if (attribution != null) {
                JSONObject json = new JSONObject();
                json.put("trackerToken", attribution.trackerToken);
                json.put("trackerName", attribution.trackerName);
                json.put("network", attribution.network);
                json.put("campaign", attribution.campaign);
                json.put("adgroup", attribution.adgroup);
                json.put("creative", attribution.creative);
                json.put("clickLabel", attribution.clickLabel);
                json.put("adid", attribution.adid);

                Log.i(TAG,json.toString());
            } else {
                Log.e(TAG,"attribution is null");
            }
        }catch (Exception e){
            Log.e(TAG,"attribution json error " + e.getMessage());
        }
    }

    public String getAdjustId(){
        // Read from the SDK on each call; nothing is cached here, unlike the ad ID.
        return Adjust.getAdid();
    }

    public String getGoogleAdId(){
        return m_googleAdId;
    }

    public void initialize(){
        Application application = (Application) AppUtil.getInstance().getContext();

        // Adjust accepts these two environment strings; isDebug chooses between them.
        String environment = AppUtil.isDebug() ? "sandbox" : "production";
        Log.i(TAG, environment);
        AdjustConfig config = new AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", environment);
        // Verbose logging is set in both environments, production included.
        config.setLogLevel(LogLevel.VERBOSE);
        // The four listeners below only log the results; they are set on config before
        // Adjust.onCreate receives it.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess event_success) {
                Log.d(TAG, "onFinishedEventTrackingSucceeded " + event_success.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure event_failure) {
                Log.d(TAG, "onFinishedEventTrackingFailed " + event_failure.toString());
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess session_success) {
                Log.d(TAG, "onFinishedSessionTrackingSucceeded " + session_success.toString());
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure session_failure) {
                Log.d(TAG, "onFinishedSessionTrackingFailed " + session_failure.toString());
            }
        });
        Adjust.onCreate(config);
        // Only this listener calls Adjust.onPause and onResume; an activity already resumed before
        // registration gets no onResume call from it.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
        // The ID arrives asynchronously, so getGoogleAdId returns an empty string until this runs;
        // attribution is logged from here, once the ID is known.
        Adjust.getGoogleAdId(application, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                Log.d(TAG, "广告id:" + googleAdId);
                m_googleAdId = googleAdId;
                getAdjustAttribution();
            }
        });

        // Set on every initialize regardless of addThinkingDataCallbackParam, so sessions carry
        // ta_distinct_id even when no account ID is ever given.
        Adjust.addSessionCallbackParameter("ta_distinct_id", DeviceUtil.getInstance().getDeviceId());
    }

    public void trackEvent(String eventToken){
        Log.d(TAG, "trackEvent:"+eventToken);
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    public void trackPurchase(String eventToken,String uid,String revenueId,String currency,String revenue){
        Log.d(TAG, String.format("trackPurchase %s %s %s %s",uid,revenueId,currency,revenue));

        AdjustEvent event = new AdjustEvent(eventToken);
        // Parsing happens before anything is tracked, so a non-numeric or null revenue throws and
        // no event is sent; for example "4.99" with "USD" records revenue 4.99 USD.
        event.setRevenue(Float.parseFloat(revenue), currency);
        event.addCallbackParameter("uid", uid);
        // revenueId becomes the order ID, which Adjust uses to drop repeated purchases with the
        // same ID.
        event.setOrderId(revenueId);
        Adjust.trackEvent(event);
    }

    /**
     * Forwards only pause and resume to Adjust; every other callback just writes a log line.
     */
    private final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d(TAG, "onActivityCreated");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "onActivityDestroyed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "onActivityPaused");
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "onActivityResumed");
            Adjust.onResume();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                Bundle outState) {
            Log.d(TAG, "onActivitySaveInstanceState");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped");
        }
    }
}

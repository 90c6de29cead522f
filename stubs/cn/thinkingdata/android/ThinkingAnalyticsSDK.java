/*
 * Stand-in for the ThinkingData analytics SDK, which is not served. It sends nothing anywhere:
 * it keeps one instance per app id and the identified user, and logs each call.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();
    private final String m_appId;
    private String m_distinctId = null;

    private ThinkingAnalyticsSDK(String appId) {
        m_appId = appId;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        Log.i(TAG, "sharedInstance appId=" + appId + " serverUrl=" + serverUrl);
        ThinkingAnalyticsSDK instance = sInstances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(appId);
            sInstances.put(appId, instance);
        }
        return instance;
    }

    public void identify(String distinctId) {
        m_distinctId = distinctId;
        Log.i(TAG, "identify appId=" + m_appId + " distinctId=" + m_distinctId);
    }
}

package org.cocos2dx.javascript.thinkingData;

import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.javascript.common.AppUtil;
import org.cocos2dx.javascript.device.DeviceUtil;

public class ThinkingDataUtil {
    private static ThinkingDataUtil mInstance;
    private static String TAG = "ThinkingDataUtil";

    public static ThinkingDataUtil getInstance(){
        if (mInstance == null){
            mInstance = new ThinkingDataUtil();
        }
        return mInstance;
    }

    /**
     * Starts the SDK and identifies the user by the device id, the same id that AdjustUtil sends
     * to Adjust as ta_distinct_id.
     */
    public void initialize(){
        Log.i(TAG, "initialize");
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(AppUtil.getInstance().getContext(), "YOUR_THINKINGDATA_APP_ID", "YOUR_THINKINGDATA_SERVER_URL");
        sdk.identify(DeviceUtil.getInstance().getDeviceId());
    }
}

/*
 * Application entry point that stores itself as the shared context, then starts the Adjust,
 * ThinkingData and AIHelp helpers in that order.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import org.cocos2dx.javascript.adjust.AdjustUtil;
import org.cocos2dx.javascript.aihelp.AIHelpUtil;
import org.cocos2dx.javascript.common.AppUtil;
import org.cocos2dx.javascript.thinkingData.ThinkingDataUtil;

public class MyGameApplication extends Application {
    private String TAG = "MpApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // AdjustUtil.initialize reads this context back and casts it to Application, so it has to
        // be set before the initialize calls below.
        AppUtil.getInstance().setContext(this);
        Log.i(TAG, "onCreate");

        AdjustUtil.getInstance().initialize();
        ThinkingDataUtil.getInstance().initialize();
        AIHelpUtil.getInstance().initialize();
    }
}

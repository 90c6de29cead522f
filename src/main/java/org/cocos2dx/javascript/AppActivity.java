/*
 * Game activity that ties the native helpers to the Android lifecycle. On create it registers
 * itself with AppUtil, then starts Facebook and then billing. On destroy it shuts billing down
 * before the engine does. It passes every activity result to Facebook after the engine has handled
 * it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.javascript.billing.BillingUtil;
import org.cocos2dx.javascript.common.AppUtil;
import org.cocos2dx.javascript.facebook.FacebookUtil;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private static String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // BillingUtil and FacebookUtil read the activity back from AppUtil.
        AppUtil.getInstance().setActivity(this);
        FacebookUtil.getInstance().initialize();
        // BillingUtil's ON_CREATE and ON_DESTROY handlers.
        BillingUtil.getInstance().initialize();
    }

    @Override
    protected void onDestroy() {
        BillingUtil.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}

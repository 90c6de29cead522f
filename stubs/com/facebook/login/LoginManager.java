/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): the sign-in screen. Its
 * answer carries the extras token, user_id and expires (milliseconds).
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private static final int REQUEST_CODE = 64206;
    private static LoginManager sInstance;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new LoginResult(new AccessToken(
                data.getStringExtra("token"), data.getStringExtra("user_id"), new Date(data.getLongExtra("expires", 0)))));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent request = new Intent();
        request.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        CallbackManager.open(activity, "LOGIN", request, REQUEST_CODE);
    }

    /**
     * Unlike the SDK's logOut, which also clears the current profile and authentication token,
     * this stub only logs and clears the current access token.
     */
    public void logOut() {
        Log.i(TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
    }
}

/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): the friend finder screen.
 */
package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * Opens the friend finder under request code 64214; a successful answer gives an empty Result, its
 * extras unread.
 */
public class FriendFinderDialog {
    private static final int REQUEST_CODE = 64214;
    private final Activity m_activity;

    public FriendFinderDialog(Activity activity) {
        m_activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new Result());
    }

    public void show() {
        CallbackManager.open(m_activity, "FRIEND_FINDER", new Intent(), REQUEST_CODE);
    }

    public static class Result {
        @Override
        public String toString() {
            return "FriendFinderDialog.Result";
        }
    }
}

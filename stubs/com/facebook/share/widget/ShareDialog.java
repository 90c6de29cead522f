/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): the share screen. Its
 * answer carries the extra post_id.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static final int REQUEST_CODE = 64207;
    private final Activity m_activity;

    public ShareDialog(Activity activity) {
        m_activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new Sharer.Result(data.getStringExtra("post_id")));
    }

    /**
     * Unlike the SDK's dialog, which checks what it can show first, this always hands the request
     * to CallbackManager.open.
     */
    public void show(ShareLinkContent content) {
        CallbackManager.open(m_activity, "SHARE", content.toRequest(), REQUEST_CODE);
    }
}

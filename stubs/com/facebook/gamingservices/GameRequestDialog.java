/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): the game request screen.
 * Its answer carries the extras request_id and recipients (a string list).
 */
package com.facebook.gamingservices;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the request under code 64213; a successful answer gives a Result of request_id, null if
 * absent, and recipients, an empty list if absent.
 */
public class GameRequestDialog {
    private static final int REQUEST_CODE = 64213;
    private final Activity m_activity;

    public GameRequestDialog(Activity activity) {
        m_activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new Result(data.getStringExtra("request_id"),
                data.hasExtra("recipients") ? data.getStringArrayListExtra("recipients") : new ArrayList<>()));
    }

    public void show(GameRequestContent content) {
        CallbackManager.open(m_activity, "GAME_REQUEST", content.toRequest(), REQUEST_CODE);
    }

    public static class Result {
        private final String m_requestId;
        private final List<String> m_recipients;

        Result(String requestId, List<String> recipients) {
            m_requestId = requestId;
            m_recipients = recipients;
        }

        public String getRequestId() {
            return m_requestId;
        }

        public List<String> getRequestRecipients() {
            return m_recipients;
        }
    }
}

/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt. Each of its
 * screens is opened with startActivityForResult and a request code of its own; the person's answer
 * comes back through the activity's onActivityResult to onActivityResult here, which hands it to
 * the callback registered for that code: an "error" extra gives onError, RESULT_OK gives onSuccess
 * with the result read from the answer's extras, anything else gives onCancel. It contacts nothing.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class CallbackManager {
    private static final String TAG = "CallbackManager";
    private final Map<Integer, Answer> m_callbacks = new HashMap<>();

    private interface Answer {
        void deliver(int resultCode, Intent data);
    }

    /** Registers callback for the screen of requestCode; result reads a success from its answer. */
    public <RESULT> void register(int requestCode, FacebookCallback<RESULT> callback, Function<Intent, RESULT> result) {
        m_callbacks.put(requestCode, (resultCode, data) -> {
            if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(result.apply(data == null ? new Intent() : data));
            } else {
                callback.onCancel();
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + (data == null ? null : data.getExtras()));
        Answer answer = m_callbacks.get(requestCode);
        if (answer == null) {
            return false;
        }
        answer.deliver(resultCode, data);
        return true;
    }

    /** Opens the service's screen for requestCode, carrying what was asked in its extras. */
    public static void open(Activity activity, String screen, Intent request, int requestCode) {
        request.setAction("com.facebook." + screen);
        Log.i(TAG, "open " + screen + " " + request.getExtras());
        activity.startActivityForResult(request, requestCode);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}

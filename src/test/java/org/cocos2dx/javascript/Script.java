package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/** Reads what the game's script received, from the lines that the engine stand-in logged. */
final class Script {
    /** Lets the main thread run what the SDK stand-ins posted to it. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(line -> line.msg).collect(Collectors.toList());
    }

    /** The last JSON handed to the script for callbackId, or null. */
    static JSONObject answer(int callbackId) throws JSONException {
        String call = "GlobalJavascriptCallback(" + callbackId + ",";
        JSONObject answer = null;
        for (String line : log("Cocos2dxJavascriptJavaBridge")) {
            if (line.contains(call)) {
                answer = new JSONObject(line.substring(line.indexOf(call) + call.length(), line.length() - 2));
            }
        }
        return answer;
    }
}

package org.cocos2dx.javascript.common;

import org.json.JSONObject;

public interface JavascriptCallback {
    void call(JSONObject data);
}

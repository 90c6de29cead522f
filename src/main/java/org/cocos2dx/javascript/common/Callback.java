/*
 * Abstract base that re-declares call, so subclasses implement only that method.
 */
package org.cocos2dx.javascript.common;

import org.json.JSONObject;

public abstract class Callback implements JavascriptCallback {

    @Override
    public abstract void call(JSONObject result);
}

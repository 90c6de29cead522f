/*
 * Stand-in for the Cocos2d-x script engine's entry point. There is no script engine here: the
 * script text that the game's script would run is written to the log under this class's tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}

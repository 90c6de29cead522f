/*
 * Sends results from Java to the script side. Each method posts a task to the Cocos2dx GL thread,
 * and that task evaluates a call to NativeCall.GlobalJavascriptCallback with the callback id and
 * JSON text. The evaluated script first checks that the handler exists, so the call does nothing
 * if it is undefined. If there is no current Cocos2dxActivity, the message is dropped. The
 * variants differ in payload shape and in whether the JSON is turned into text before or after
 * queuing.
 */
package org.cocos2dx.javascript.common;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptUtil {
    /**
     * A JSONException from put is swallowed, so the object is still sent with whatever keys were
     * set. In org.json, a null msg removes the key instead of storing null.
     */
    public static void callJavascript(final int callbackId, final int code, final String msg){
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        }catch (JSONException e){

        }
        // The cast requires the current context to be a Cocos2dxActivity; any other Context type
        // throws ClassCastException.
        Cocos2dxActivity act = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        if(act != null){
            act.runOnGLThread(new Runnable(){
                @Override
                public void run(){
                    // Serialized here, on the GL thread, so changes made to the object before then
                    // are included. The JSON text is pasted straight into the script source, so it
                    // must be a complete object literal.
                    Cocos2dxJavascriptJavaBridge.evalString("if(NativeCall && NativeCall.GlobalJavascriptCallback) {NativeCall.GlobalJavascriptCallback("+ callbackId +"," + json.toString() +")}");
                }
            });
        }
    }

    /**
     * data is stored as a string value, so text such as {"a":1} reaches the script as a string,
     * not as a parsed object.
     */
    public static void callJavascript(final int callbackId, final int code, final String msg, final String data){
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", data);
        }catch (JSONException e){

        }
        Cocos2dxActivity act = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        if(act != null){
            act.runOnGLThread(new Runnable(){
                @Override
                public void run(){
                    Cocos2dxJavascriptJavaBridge.evalString("if(NativeCall && NativeCall.GlobalJavascriptCallback) {NativeCall.GlobalJavascriptCallback("+ callbackId +"," + json.toString() +")}");
                }
            });
        }
    }

    /**
     * data is nested as an object, so the script receives it already parsed. It is converted to
     * text only when the queued task runs.
     */
    public static void callJavascript(final int callbackId, final int code, final String msg, final JSONObject data){
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", data);
        }catch (JSONException e){

        }
        Cocos2dxActivity act = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        if(act != null){
            act.runOnGLThread(new Runnable(){
                @Override
                public void run(){
                    Cocos2dxJavascriptJavaBridge.evalString("if(NativeCall && NativeCall.GlobalJavascriptCallback) {NativeCall.GlobalJavascriptCallback("+ callbackId +"," + json.toString() +")}");
                }
            });
        }
    }

    public static void callJavascriptWithCode(final int callbackId, final int code, final String msg){
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        }catch (JSONException e){

        }
        // The text is fixed here at call time, so later edits to the object cannot change what is
        // sent.
        final String jsonString = json.toString();
        Cocos2dxActivity act = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        if(act != null){
            act.runOnGLThread(new Runnable(){
                @Override
                public void run(){
                    Cocos2dxJavascriptJavaBridge.evalString("if(NativeCall && NativeCall.GlobalJavascriptCallback) {NativeCall.GlobalJavascriptCallback(" + callbackId + "," + jsonString +")}");
                }
            });
        }
    }

    /**
     * json must be non-null because toString runs immediately, and any edits to it after this call
     * are not sent.
     */
    public static void callJavascriptWithJson(final int callbackId, JSONObject json){
        final String jsonString = json.toString();
        Cocos2dxActivity act = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        if(act != null){
            act.runOnGLThread(new Runnable(){
                @Override
                public void run(){
                    Cocos2dxJavascriptJavaBridge.evalString("if(NativeCall && NativeCall.GlobalJavascriptCallback) {NativeCall.GlobalJavascriptCallback(" + callbackId + "," + jsonString +")}");
                }
            });
        }
    }
}

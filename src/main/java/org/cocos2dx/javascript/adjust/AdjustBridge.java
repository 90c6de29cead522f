/*
 * Static entry points that forward ID lookups, session tagging and event tracking to the
 * AdjustUtil singleton, so callers need no instance.
 */
package org.cocos2dx.javascript.adjust;

public class AdjustBridge {
    /**
     * 添加thinkData自定义参数
     */
    public static void addThinkingDataCallbackParam(String thinkDataAccountID){
        AdjustUtil.getInstance().addThinkingDataCallbackParam(thinkDataAccountID);
    }
    public static String getAdjustId(){
        return AdjustUtil.getInstance().getAdjustId();
    }
    /**
     * Returns an empty string until the asynchronous ad ID lookup started in AdjustUtil.initialize
     * has finished.
     */
    public static String getGoogleAdId(){
        return AdjustUtil.getInstance().getGoogleAdId();
    }
    public static void trackEvent(String eventId){
        AdjustUtil.getInstance().trackEvent(eventId);
    }
    /**
     * revenue is a decimal string that AdjustUtil parses as a float; a non-numeric value throws
     * there.
     */
    public static void trackPurchase(String eventId,String uid,String revenueId,String currency,String revenue){
        AdjustUtil.getInstance().trackPurchase(eventId,uid,revenueId,currency,revenue);
    }
}

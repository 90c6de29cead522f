package org.cocos2dx.javascript.facebook;

/**
 * Static entry points for the script side. Each forwards to the FacebookUtil singleton, and
 * results come back through the callbackId passed in.
 */
public class FacebookBridge
{
    /**
     * 登录Facebook
     * @param callbackId 
     * @param logoutFirst 
     */
    public static void login(int callbackId,boolean logoutFirst)
    {
        // Reuses a cached unexpired token when one exists. logoutFirst discards it first, so the
        // login screen is always shown.
        FacebookUtil.getInstance().login(callbackId,logoutFirst);
    }

    /**
     * 登出Facebook
     */
    public static void logout() 
    {
        FacebookUtil.getInstance().logout();
    }

    /**
     * 在token过期的时候，刷新token,延长token的有效 期
     */
    public static void refreshToken() 
    {
        FacebookUtil.getInstance().refreshToken();
    }

    /**
     * 分享到Facebook
     * @param callbackId 
     * @param param 
     * @throws Throwable 
     */
    public static void share(int callbackId,String param) throws Throwable 
    {
        // A param that is not valid JSON throws here, before any dialog opens.
        FacebookUtil.getInstance().share(callbackId,param);
    }
    /**
     * 邀请朋友
     * @param callbackId 
     * @param param 
     * @throws Throwable 
     */
    public static void invite(int callbackId,String param) throws Throwable 
    {
        FacebookUtil.getInstance().invite(callbackId,param);
    }

    /**
     * 查找好友
     * @param callbackId 
     * @param param 
     */
    public static void findFriends(int callbackId,String param) 
    {
        FacebookUtil.getInstance().findFriends(callbackId,param);
    }


    /**
     *  统计指定的事件
     * @param param
     */
    public static void logEvent(String param) {
		FacebookUtil.getInstance().logEvent(param);
	}

    /**
     * Facebook 购买统计
     * @param orderId 
     * @param ISOCurrencyCode
     * @param price
     */
    public static void logPurchase(String orderId,String ISOCurrencyCode, String price) 
    {
        FacebookUtil.getInstance().logPurchase(orderId,ISOCurrencyCode,price);
    }

}

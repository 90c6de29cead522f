/*
 * Connects game script calls to the Facebook Android SDK for login, sharing, game requests, friend
 * finding and app-event logging, and reports outcomes back through JavaScriptUtil.callJavascript
 * with status 1 for success, -2 for cancel and -1 for error. One lazily created instance holds a
 * single CallbackManager. initialize creates it, and every login and dialog callback registers
 * with it, so initialize must run before the other calls, and onActivityResult must forward
 * activity results for those callbacks to fire. Login results arrive through one callback
 * registered in initialize, which reads login_identifier, the id stored by the most recent login
 * call.
 */
package org.cocos2dx.javascript.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.gamingservices.FriendFinderDialog;
import com.facebook.gamingservices.GameRequestDialog;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import org.cocos2dx.javascript.common.AppUtil;
import org.cocos2dx.javascript.common.JavaScriptUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtil {
    static String TAG = "FacebookPlugin";
    private static FacebookUtil m_plugin;
    private CallbackManager callbackManager;

    /**
     * Callback id of the latest login call. The shared login callback reads it when the result
     * arrives, so a second login before the first completes sends the answer to the second id.
     */
    private int login_identifier = 0;

    /**
     * Created in initialize. logPurchase skips logging while it is still null.
     */
    private AppEventsLogger m_appEventsLogger = null;
    private AccessTokenTracker m_accessTokenTracker = null;

    /**
     * Creates the shared instance on first use; later calls return the same object and its state.
     */
    public static FacebookUtil getInstance() {
        if (m_plugin == null) {
            m_plugin = new FacebookUtil();
        }
        return m_plugin;
    }

    /**
     * Flattens a token into the JSON sent to script under fbToken, userId and expires. The expiry
     * is Date.toString text in the device's default time zone, not a numeric timestamp.
     */
    private JSONObject parseAccessToken(AccessToken token)
    {
        String fbToken = token.getToken();	
	    Date expires = token.getExpires();
        String userId = token.getUserId();

        JSONObject data = new JSONObject();
        try {
            data.put("fbToken",fbToken);
            data.put("userId",userId);
            data.put("expires",expires.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return data;
    }

    /**
     * Returns the current SDK token as JSON only when it exists, has not expired and is not blank.
     * A token that is present but expired or blank is cleared by logout before null is returned;
     * with no token at all it returns null without logging out.
     */
    private JSONObject getAccessTokenCache()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null)
        {
            String token = accessToken.getToken();
            Boolean bExpired = accessToken.isExpired();
            Log.i(TAG,String.format("getAccessTokenCache %s",bExpired));
            if( !bExpired && !(token == null || token.trim().length() == 0))
            {
                JSONObject data = parseAccessToken(accessToken);
                Log.i(TAG, "token缓存: " + data.optString("userId"));
                return data;
            }
            else
            {
                // 登出 清空token
                logout();// 清空token
            }
        }
        return null;
    }

    /**
     * Registered once in initialize, so every later login attempt reports through this single
     * callback, using whatever login_identifier holds when the result arrives.
     */
    private void registerLoginCallback() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        AccessToken accessToken = loginResult.getAccessToken();
                        // Makes the new token the SDK's current one, so getAccessTokenCache can
                        // reuse it on the next login call without showing UI.
                        AccessToken.setCurrentAccessToken(accessToken);

                        JSONObject data = parseAccessToken(accessToken);
                        
                        JavaScriptUtil.callJavascript( login_identifier,1, "" ,data);
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "onCancel");
                        JavaScriptUtil.callJavascript(login_identifier,-2, "cancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.i(TAG, "登录错误 " + e.toString());
                        JavaScriptUtil.callJavascript(login_identifier,-1, e.toString());
                    }
                });
    }

    /**
     * 赛事内好友
     * @param callbackId
     * @param param
     */
    public void findFriends(final int callbackId,String param) {
        Activity activity = AppUtil.getInstance().getActivity();
        FriendFinderDialog friendFinderDialog = new FriendFinderDialog(activity);
        // Only success is reported to script, with status 1. Cancel and error are only logged, so
        // the caller's id gets no callback in those cases.
        friendFinderDialog.registerCallback(callbackManager,
                new FacebookCallback<FriendFinderDialog.Result >() {
                    @Override
                    public void onSuccess(FriendFinderDialog.Result result) {
                        Log.d(TAG, "friendFinderResult:" + result.toString());
                        JavaScriptUtil.callJavascript(callbackId, 1, "");
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "Player Finder onCancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.e(TAG, "GamingServicesFBCallback:" + e.toString());
                    }
        });
        friendFinderDialog.show();
    }

    /**
     * 初始化 Facebook
     */
    public void initialize()
    {
        Log.i(TAG, "init");
        FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Needs the application context from AppUtil; logEvent and logPurchase both go through
        // this logger.
        m_appEventsLogger = AppEventsLogger.newLogger(AppUtil.getInstance().getContext());

        // 记录
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Created here and nowhere else, and the login callback registered next attaches to it, as
        // do the dialogs created later.
        callbackManager = CallbackManager.Factory.create();
        registerLoginCallback();
    }

    /**
     * 邀请好友
     * @param callbackId
     * @param param
     * @throws Throwable
     */
    public void invite(int callbackId,String param) throws Throwable 
    {

        // param must be a JSON object, and invalid JSON throws JSONException out of invite.
        // Missing title, message or data keys become empty strings through optString.
        JSONObject data = new JSONObject(param);
        String strTitle = data.optString("title");
        String strMessage = data.optString("message");
        String strExtData = data.optString("data");

        GameRequestContent content =
                new GameRequestContent.Builder()
                        .setMessage(strMessage)
                        .setTitle(strTitle)
                        .setData(strExtData)
                        .setFilters(GameRequestContent.Filters.APP_USERS)
                        .build();
        if(content == null)
        {
            JavaScriptUtil.callJavascript(callbackId, -1,  "can not show");
            return ;
        }

        final Activity activity = AppUtil.getInstance().getActivity();
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    public void onSuccess(GameRequestDialog.Result result) {
                        String requestId = result.getRequestId();
                        List<String> requestRecipients = result.getRequestRecipients();
                        Log.i(TAG, "邀请结果 " + requestRecipients.toString() + "; " + requestId);
                        // Recipients are sent as List.toString text, so ids 12 and 34 give "[12,
                        // 34]".
                        JavaScriptUtil.callJavascript(callbackId, 1, "", requestRecipients.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "邀请取消");
                        JavaScriptUtil.callJavascript(callbackId, -2, "cancel" );
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.i(TAG, "邀请错误:" + e.toString());
                        JavaScriptUtil.callJavascript(callbackId, -1, e.toString());
                    }
                });

        gameRequestDialog.show(content);

    }

	// 统计指定的事件
	public void logEvent(String param) {
		Log.d(TAG, "logEvent:" + param);
		// Logs only the event name, with no parameters or value.
		m_appEventsLogger.logEvent(param);
	}

    // Facebook 购买统计统计
    public void logPurchase(String orderId,String ISOCurrencyCode, String price) {
		if(m_appEventsLogger != null) {
			Log.d(TAG, String.format("logPurchase %s %s %s", orderId, ISOCurrencyCode, price));

			// For example, ("A1", "USD", "4.99") logs a 4.99 USD purchase with content type
			// "orderId" and content id "A1". price must parse as a BigDecimal and the code must be
			// a valid ISO 4217 code, otherwise NumberFormatException or IllegalArgumentException
			// reaches the caller.
			Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "orderId");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, orderId);
			m_appEventsLogger.logPurchase(new BigDecimal(price), Currency.getInstance(ISOCurrencyCode),parameters);
		}
    }
    

    // 登录
    public void login(final int identifier,boolean logoutFirst) {
        // Stored before the branch so that both the cached-token path and the later login callback
        // report to this id.
        login_identifier = identifier;
        if(logoutFirst)
        {
            // LoginManager.logOut clears the current token, so the cache check below finds nothing
            // and the login screen is shown.
            logout();
        }
     
        // A valid cached token answers at once with status 1, in the same JSON shape as a fresh
        // login, with no UI.
        JSONObject data = getAccessTokenCache();
        if(data != null)
        {
            JavaScriptUtil.callJavascript(login_identifier,1,"",data);
        }
        else
        {
            List<String> permissions = new ArrayList<>();
            permissions.add("email");
            permissions.add("gaming_profile");
            permissions.add("gaming_user_picture");
            permissions.add("user_friends");

            // The outcome arrives later in the callback from registerLoginCallback, once
            // onActivityResult forwards the activity result.
            LoginManager.getInstance().logInWithReadPermissions(AppUtil.getInstance().getActivity(), permissions);
        }
    }


    public void logout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Must be called from the host activity's onActivityResult; without it, login, share, invite
     * and friend-finder results are not delivered to their callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    // 在token过期的时候，刷新token,延长token的有效 期
    public void refreshToken() {
        // Starts an asynchronous refresh; no result is reported back to script.
        AccessToken.refreshCurrentAccessTokenAsync();
    }

    /**
     * 分享
     */
    public void share(final int callbackId,String param) throws Throwable 
    {
        // As in invite, invalid JSON throws, and missing keys become empty strings.
        JSONObject data = new JSONObject(param);
        String strTitle = data.optString("title");
        String strText = data.optString("text");
        String strLink = data.optString("link");

        ShareLinkContent.Builder builder =  new ShareLinkContent.Builder();
		// The link is set even when it is empty.
		builder.setContentUrl(Uri.parse(strLink));

        // A non-empty title becomes the post's hashtag and a non-empty text becomes its quote;
        // empty values are left out.
        if(strTitle != null && !strTitle.equals("")) {
            ShareHashtag shareHashtag = new ShareHashtag.Builder().setHashtag(strTitle).build();
            builder.setShareHashtag(shareHashtag);
        }
        if(strText != null && !strText.equals("")) {
            builder.setQuote(strText);
        }
        
		Activity activity = AppUtil.getInstance().getActivity();
		ShareDialog shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
                        String postId = result.getPostId();
                        // Success sends a fixed message, and the post id is not forwarded.
                        JavaScriptUtil.callJavascript(callbackId, 1, "分享成功" );
                    }

					@Override
					public void onCancel() {
                        Log.i(TAG, "分享取消 ");
                        JavaScriptUtil.callJavascript(callbackId, -2, "cancel" );
					}

					@Override
					public void onError(FacebookException error) {
                        JavaScriptUtil.callJavascript(callbackId, -1, error.toString() );
                    }
				});
		shareDialog.show(builder.build());
	}
}

/*
 * Stand-in for the AIHelp customer-support SDK. Its service cannot be reached from here: init
 * keeps the app's key, domain and id and reports the SDK initialized, as the service would answer,
 * and each screen or update call writes what it was handed to the log. It contacts nothing.
 */
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

public class AIHelpSupport {
    private static final String TAG = "AIHelpSupport";
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static String sAppKey = null;
    private static String sDomain = null;
    private static String sAppId = null;
    /** No service delivers messages here, so none is unread. */
    private static final int sUnreadCount = 0;

    public static void init(Context context, String appKey, String domain, String appId) {
        sAppKey = appKey;
        sDomain = domain;
        sAppId = appId;
        Log.i(TAG, "init appKey=" + appKey + " domain=" + domain + " appId=" + appId);
    }

    /** Answers on the main thread once init has run, as the service's answer would. */
    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        if (sAppKey != null && sDomain != null && sAppId != null) {
            sMain.post(callback::onAIHelpInitialized);
        }
    }

    public static void startUnreadMessageCountPolling(OnMessageCountArrivedCallback callback) {
        Log.i(TAG, "startUnreadMessageCountPolling");
        sMain.post(() -> callback.onMessageCountArrived(sUnreadCount));
    }

    public static void updateSDKLanguage(String language) {
        Log.i(TAG, "updateSDKLanguage " + language);
    }

    public static void updateUserInfo(UserConfig config) {
        Log.i(TAG, "updateUserInfo " + config);
    }

    public static void resetUserInfo() {
        Log.i(TAG, "resetUserInfo");
    }

    public static void showFAQSection(String sectionId, FaqConfig config) {
        Log.i(TAG, "showFAQSection sectionId=" + sectionId + " " + config);
    }

    public static void showSingleFAQ(String faqId, FaqConfig config) {
        Log.i(TAG, "showSingleFAQ faqId=" + faqId + " " + config);
    }

    public static void showAllFAQSections(FaqConfig config) {
        Log.i(TAG, "showAllFAQSections " + config);
    }

    public static void showConversation(ConversationConfig config) {
        Log.i(TAG, "showConversation " + config);
    }
}

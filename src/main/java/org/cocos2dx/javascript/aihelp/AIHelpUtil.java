/*
 * Wraps the AIHelp support SDK behind one lazily created instance. initialize starts the SDK and
 * registers a combined callback object; its onAIHelpInitialized sets a shared static flag and
 * starts unread-message polling, whose counts are pushed to JavaScript. Every other public method
 * checks that flag first and returns without effect until it is set, so calls made earlier are
 * lost, not queued. The JSON-taking methods parse their argument into AIHelp config builders, and
 * do nothing if it is not valid JSON.
 */
package org.cocos2dx.javascript.aihelp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.config.enums.ShowConversationMoment;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

import org.cocos2dx.javascript.common.AppUtil;
import org.cocos2dx.javascript.common.Constant;
import org.cocos2dx.javascript.common.JavaScriptUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class AIHelpUtil {
    private static AIHelpUtil mInstance;
    private static String TAG = "AIHelpPlugin";
    /**
     * Shared by all instances and written only by onAIHelpInitialized; every public method except
     * initialize returns early while it is false.
     */
    private static boolean isAIHelpInit = false;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AIHelpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AIHelpUtil();
        }
        return mInstance;
    }

    public void updateLanguage(String language) {
        if(!isAIHelpInit) {
            return;
        }

        AIHelpSupport.updateSDKLanguage(language);
    }

    public void updateUserInfo(String json) {
        if(!isAIHelpInit) {
            return;
        }

        // If parsing fails, the trace is printed, config stays null and the method ends without
        // updating anything.
        JSONObject config = null;
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (config != null) {
            String uid = config.optString("uid");
            String nick = config.optString("nick");
            String tags = config.optString("tags");

            if(uid == null) {
                return;
            }

            // These keys are removed so only the extra keys become custom data, e.g.
            // {"uid":"7","nick":"a","level":5} leaves {"level":5}.
            config.remove("uid");
            config.remove("nick");
            config.remove("tags");

            UserConfig.Builder builder = new UserConfig.Builder();
            builder.setUserId(uid);
            builder.setUserName(nick);
            if(tags != null) {
                builder.setUserTags(tags);
            }

            // Remaining keys are passed on as custom data
            if(config.length() > 0) {
                builder.setCustomData(config.toString());
            }

            AIHelpSupport.updateUserInfo(builder.build());
        }
    }

    public void resetUserInfo() {
        if(!isAIHelpInit) {
            return;
        }

        AIHelpSupport.resetUserInfo();
    }

    /**
     * Builds a FAQ config from the JSON and opens a section, a single FAQ or all sections, in that
     * order of precedence.
     */
    public void showFAQSections(String json) {
        if(!isAIHelpInit) {
            return;
        }

        JSONObject config = null;
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (config != null) {
            // optInt gives 0 for a missing key and optBoolean gives false, so an empty object {}
            // ends up with NEVER and no human-support intent.
            int conversation = config.optInt("conversation");
            String sectionId = config.optString("sectionId");
            String faqId = config.optString("faqId");
            String welcomeText = config.optString("welcomeText");
            boolean forceHuman = config.optBoolean("forceHuman");

            FaqConfig.Builder builder = new FaqConfig.Builder();
            ConversationConfig.Builder convoBuilder = new ConversationConfig.Builder();
            // Mapping: 1 is ALWAYS and also shows the human-support button on the bot page, 2 is
            // AFTER_MARKING_UNHELPFUL, 3 is ONLY_IN_ANSWER_PAGE, and any other value, such as 0 or
            // 7, is NEVER.
            if (conversation == 1) {
                builder.setShowConversationMoment(ShowConversationMoment.ALWAYS);
                convoBuilder.setAlwaysShowHumanSupportButtonInBotPage(true);
            } else {
                if (conversation == 2) {
                    builder.setShowConversationMoment(ShowConversationMoment.AFTER_MARKING_UNHELPFUL);
                } else if (conversation == 3) {
                    builder.setShowConversationMoment(ShowConversationMoment.ONLY_IN_ANSWER_PAGE);
                } else {
                    builder.setShowConversationMoment(ShowConversationMoment.NEVER);
                }
            }

            if (welcomeText != null && !welcomeText.isEmpty()) {
                convoBuilder.setWelcomeMessage(welcomeText);
            }
            if (forceHuman) {
                convoBuilder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
            }

            // The conversation settings must be attached before the FAQ config is built in the
            // branches below, since each branch builds from this builder.
            builder.setConversationConfig(convoBuilder.build());
            // sectionId takes priority: if both sectionId and faqId are given, the section opens
            // and faqId is ignored.
            if (sectionId != null && !sectionId.isEmpty()) {
                AIHelpSupport.showFAQSection(sectionId, builder.build());
            } else if (faqId != null && !faqId.isEmpty()) {
                AIHelpSupport.showSingleFAQ(faqId, builder.build());
            } else {
                AIHelpSupport.showAllFAQSections(builder.build());
            }
        }
    }

    /**
     * Opens the support conversation; each option from the JSON is applied only when present and
     * non-empty or true, otherwise the builder default stays.
     */
    public void displayConversation(String json) {
        if(!isAIHelpInit) {
            return;
        }

        JSONObject config = null;
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (config != null) {
            String welcomeText = config.optString("welcomeText");
            boolean showHumanInBot = config.optBoolean("showHumanInBot");
            boolean forceHuman = config.optBoolean("forceHuman");
            String story = config.optString("story");

            ConversationConfig.Builder builder = new ConversationConfig.Builder();
            if (story != null && !story.isEmpty()) {
                builder.setStoryNode(story);
            }
            if (showHumanInBot) {
                builder.setAlwaysShowHumanSupportButtonInBotPage(true);
            }
            if (welcomeText != null && !welcomeText.isEmpty()) {
                builder.setWelcomeMessage(welcomeText);
            }
            if (forceHuman) {
                builder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
            }

            AIHelpSupport.showConversation(builder.build());
        }
    }

    /**
     * Must run once before any other method can act, because only the callback registered here
     * sets isAIHelpInit.
     */
    public void initialize() {
        AIHelpSupport.init(AppUtil.getInstance().getContext(), "YOUR_AIHELP_APP_KEY", "xx.aihelp.net", "YOUR_AIHELP_APP_ID");

        // One object serves as both the SDK init callback and the activity lifecycle listener. The
        // context from AppUtil is cast to Application, so it must be the application context or
        // the cast throws.
        AIHelpInitCallbacks callbacks = new AIHelpInitCallbacks();
        AIHelpSupport.setOnAIHelpInitializedCallback(callbacks);
        ((Application) AppUtil.getInstance().getContext()).registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Non-static inner class; the lifecycle callbacks only log, and the real work happens in
     * onAIHelpInitialized.
     */
    private final class AIHelpInitCallbacks implements Application.ActivityLifecycleCallbacks, OnAIHelpInitializedCallback {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d(TAG, "onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Log.d(TAG, "onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "onActivityDestroyed");
        }

        @Override
        public void onAIHelpInitialized() {
            // Set before polling starts, so calls arriving from now on go through to the SDK.
            isAIHelpInit = true;
            Log.d(TAG, "onAIHelpInitialized");

            // Each count that arrives is sent to JavaScript under Constant.id_aihelp_read_msg as
            // {"msgCount": n}, e.g. {"msgCount": 3}.
            AIHelpSupport.startUnreadMessageCountPolling(new OnMessageCountArrivedCallback(){
                public void onMessageCountArrived(final int count)
                {
                    final JSONObject obj = new JSONObject();
                    try {
                        obj.put("msgCount", count);
                        Log.d(TAG, "AIHelp message" + count);

                        JavaScriptUtil.callJavascriptWithJson(Constant.id_aihelp_read_msg, obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}

/*
 * Robolectric tests for the AIHelp bridge. Each test starts AppActivity, drains the main looper
 * and calls AIHelpBridge with JSON strings, as the game script would. It then compares the last
 * line logged under the AIHelpSupport tag with the expected config text. The tests cover the gate
 * before initialization, how user info JSON is split, how FAQ options are chosen and the
 * conversation defaults.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cocos2dx.javascript.aihelp.AIHelpBridge;
import org.cocos2dx.javascript.aihelp.AIHelpUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AIHelpTest {
    /**
     * Logged text when a call gives no conversation settings: bot intent, no human button, and no
     * welcome message or story node.
     */
    private static final String DEFAULT_CONVERSATION =
            "ConversationConfig{intent=BOT_SUPPORT, alwaysShowHumanSupportButtonInBotPage=false, welcomeMessage=null, storyNode=null}";

    @Before
    public void startInitialized() {
        // Building the activity runs the helpers' start-up, and idle lets the answers posted to
        // the main thread arrive.
        Robolectric.buildActivity(AppActivity.class).setup();
        Script.idle();
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been logged under the tag yet.
     */
    private static String last() {
        List<String> log = Script.log("AIHelpSupport");
        return log.get(log.size() - 1);
    }

    @Test
    public void callsAreIgnoredUntilInitializedThenUnreadCountReachesScript() throws Exception {
        // Clearing the static flag puts AIHelpUtil back in the uninitialized state. The two calls
        // after initialize are then dropped, so the last line is still the init line.
        ReflectionHelpers.setStaticField(AIHelpUtil.class, "isAIHelpInit", false);
        AIHelpUtil.getInstance().initialize();
        AIHelpBridge.updateLanguage("de");
        AIHelpBridge.resetUserInfo();
        assertTrue(last().startsWith("init "));
        // Once the looper runs, init completes and the unread count reaches the script under
        // callback id 15 as msgCount 0; after that, the same calls are logged.
        Script.idle();
        assertEquals("{\"msgCount\":0}", Script.answer(15).toString());
        AIHelpBridge.updateLanguage("fr");
        assertEquals("updateSDKLanguage fr", last());
        AIHelpBridge.resetUserInfo();
        assertEquals("resetUserInfo", last());
    }

    @Test
    public void userInfoSplitsCustomDataAndIgnoresBadJson() {
        // uid, nick and tags fill the user fields, and any other key, here level, stays in
        // customData.
        AIHelpBridge.updateUserInfo("{\"uid\":\"7\",\"nick\":\"Ann\",\"tags\":\"vip\",\"level\":3}");
        String expected = "updateUserInfo UserConfig{userId=7, userName=Ann, userTags=vip, customData={\"level\":3}}";
        assertEquals(expected, last());
        // JSON that cannot be parsed logs nothing, so the last line is still the previous update.
        AIHelpBridge.updateUserInfo("not json");
        assertEquals(expected, last());
    }

    @Test
    public void faqConversationMomentsAndPrecedence() {
        // When both sectionId and faqId are given the section wins. Conversation 1 maps to ALWAYS,
        // and forceHuman gives HUMAN_SUPPORT with the button flag true.
        AIHelpBridge.showFAQSections("{\"conversation\":1,\"sectionId\":\"s1\",\"faqId\":\"f1\",\"welcomeText\":\"Hi\",\"forceHuman\":true}");
        assertEquals("showFAQSection sectionId=s1 FaqConfig{showConversationMoment=ALWAYS, conversationConfig="
                + "ConversationConfig{intent=HUMAN_SUPPORT, alwaysShowHumanSupportButtonInBotPage=true, welcomeMessage=Hi, storyNode=null}}", last());
        // With only faqId a single FAQ opens, 2 maps to AFTER_MARKING_UNHELPFUL, and with no
        // conversation keys the config stays at its default.
        AIHelpBridge.showFAQSections("{\"conversation\":2,\"faqId\":\"f1\"}");
        assertEquals("showSingleFAQ faqId=f1 FaqConfig{showConversationMoment=AFTER_MARKING_UNHELPFUL, conversationConfig="
                + DEFAULT_CONVERSATION + "}", last());
        AIHelpBridge.showFAQSections("{\"conversation\":3}");
        assertEquals("showAllFAQSections FaqConfig{showConversationMoment=ONLY_IN_ANSWER_PAGE, conversationConfig="
                + DEFAULT_CONVERSATION + "}", last());
        // A value other than 1, 2 or 3, here 7, gives NEVER.
        AIHelpBridge.showFAQSections("{\"conversation\":7}");
        assertTrue(last().startsWith("showAllFAQSections FaqConfig{showConversationMoment=NEVER,"));
    }

    @Test
    public void conversationAppliesWhatIsGiven() {
        AIHelpBridge.displayConversation("{\"story\":\"n1\",\"showHumanInBot\":true,\"welcomeText\":\"Hey\",\"forceHuman\":true}");
        assertEquals("showConversation ConversationConfig{intent=HUMAN_SUPPORT, alwaysShowHumanSupportButtonInBotPage=true,"
                + " welcomeMessage=Hey, storyNode=n1}", last());
        // An empty object leaves every conversation setting at its default.
        AIHelpBridge.displayConversation("{}");
        assertEquals("showConversation " + DEFAULT_CONVERSATION, last());
    }
}

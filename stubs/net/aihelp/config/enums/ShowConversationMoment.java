/*
 * Stand-in for the AIHelp SDK (see net/aihelp/init/AIHelpSupport.java): when the FAQ pages offer
 * the conversation.
 */
package net.aihelp.config.enums;

public enum ShowConversationMoment {
    ALWAYS, AFTER_MARKING_UNHELPFUL, ONLY_IN_ANSWER_PAGE, NEVER
}

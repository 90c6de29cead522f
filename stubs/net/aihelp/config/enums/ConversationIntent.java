/*
 * Stand-in for the AIHelp SDK (see net/aihelp/init/AIHelpSupport.java): whom a conversation
 * starts with.
 */
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT, HUMAN_SUPPORT
}

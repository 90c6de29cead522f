/*
 * Stand-in for the AIHelp SDK (see net/aihelp/init/AIHelpSupport.java): how a conversation
 * opens.
 */
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public class ConversationConfig {
    /**
     * Keeps the builder itself, so setters called on it after build() still change what toString
     * reports; the SDK's build() passes the values into the config instead.
     */
    private final Builder m_values;

    private ConversationConfig(Builder values) {
        m_values = values;
    }

    @Override
    public String toString() {
        return "ConversationConfig{intent=" + m_values.m_intent + ", alwaysShowHumanSupportButtonInBotPage="
                + m_values.m_alwaysShowHuman + ", welcomeMessage=" + m_values.m_welcomeMessage
                + ", storyNode=" + m_values.m_storyNode + "}";
    }

    public static class Builder {
        private ConversationIntent m_intent = ConversationIntent.BOT_SUPPORT;
        private boolean m_alwaysShowHuman = false;
        private String m_welcomeMessage;
        private String m_storyNode;

        public Builder setConversationIntent(ConversationIntent intent) {
            m_intent = intent;
            return this;
        }

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean alwaysShow) {
            m_alwaysShowHuman = alwaysShow;
            return this;
        }

        public Builder setWelcomeMessage(String welcomeMessage) {
            m_welcomeMessage = welcomeMessage;
            return this;
        }

        public Builder setStoryNode(String storyNode) {
            m_storyNode = storyNode;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(this);
        }
    }
}

/*
 * Stand-in for the AIHelp SDK (see net/aihelp/init/AIHelpSupport.java): how the FAQ pages open.
 */
package net.aihelp.config;

import net.aihelp.config.enums.ShowConversationMoment;

public class FaqConfig {
    private final ShowConversationMoment m_moment;
    private final ConversationConfig m_conversationConfig;

    private FaqConfig(ShowConversationMoment moment, ConversationConfig conversationConfig) {
        m_moment = moment;
        m_conversationConfig = conversationConfig;
    }

    /**
     * Only toString reads these values here, since AIHelpSupport logs the config; the SDK's
     * FaqConfig hands them out through getters instead.
     */
    @Override
    public String toString() {
        return "FaqConfig{showConversationMoment=" + m_moment + ", conversationConfig=" + m_conversationConfig + "}";
    }

    public static class Builder {
        private ShowConversationMoment m_moment = ShowConversationMoment.NEVER;
        private ConversationConfig m_conversationConfig = new ConversationConfig.Builder().build();

        public Builder setShowConversationMoment(ShowConversationMoment moment) {
            m_moment = moment;
            return this;
        }

        public Builder setConversationConfig(ConversationConfig conversationConfig) {
            m_conversationConfig = conversationConfig;
            return this;
        }

        public FaqConfig build() {
            return new FaqConfig(m_moment, m_conversationConfig);
        }
    }
}

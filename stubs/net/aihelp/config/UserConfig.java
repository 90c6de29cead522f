/*
 * Stand-in for the AIHelp SDK (see net/aihelp/init/AIHelpSupport.java): the user that support
 * sees.
 */
package net.aihelp.config;

public class UserConfig {
    /**
     * Holds the builder, so later setter calls alter this config too; the SDK's build() copies the
     * values into the config.
     */
    private final Builder m_values;

    private UserConfig(Builder values) {
        m_values = values;
    }

    @Override
    public String toString() {
        return "UserConfig{userId=" + m_values.m_userId + ", userName=" + m_values.m_userName
                + ", userTags=" + m_values.m_userTags + ", customData=" + m_values.m_customData + "}";
    }

    public static class Builder {
        private String m_userId;
        private String m_userName;
        private String m_userTags;
        private String m_customData;

        public Builder setUserId(String userId) {
            m_userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            m_userName = userName;
            return this;
        }

        public Builder setUserTags(String userTags) {
            m_userTags = userTags;
            return this;
        }

        public Builder setCustomData(String customData) {
            m_customData = customData;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}

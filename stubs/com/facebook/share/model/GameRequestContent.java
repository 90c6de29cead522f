/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): a game request to send,
 * put into the request screen's request as extras.
 */
package com.facebook.share.model;

import android.content.Intent;

public class GameRequestContent {
    private final Intent m_request;

    private GameRequestContent(Intent request) {
        m_request = request;
    }

    public Intent toRequest() {
        return new Intent(m_request);
    }

    public enum Filters {
        APP_USERS, APP_NON_USERS
    }

    public static class Builder {
        private final Intent m_request = new Intent();

        public Builder setMessage(String message) {
            m_request.putExtra("message", message);
            return this;
        }

        public Builder setTitle(String title) {
            m_request.putExtra("title", title);
            return this;
        }

        public Builder setData(String data) {
            m_request.putExtra("data", data);
            return this;
        }

        public Builder setFilters(Filters filters) {
            // A null filter throws here, because name() is called on it, where the SDK's builder
            // simply stores the null.
            m_request.putExtra("filters", filters.name());
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(new Intent(m_request));
        }
    }
}

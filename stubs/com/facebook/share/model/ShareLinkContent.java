/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): a link to share, put into
 * the share screen's request as extras.
 */
package com.facebook.share.model;

import android.content.Intent;
import android.net.Uri;

public class ShareLinkContent {
    private final Intent m_request = new Intent();

    private ShareLinkContent(Builder builder) {
        // With no content URL set, this stores the text "null", where the SDK's content would just
        // hold a null URL.
        m_request.putExtra("link", String.valueOf(builder.m_contentUrl));
        if (builder.m_hashtag != null) {
            m_request.putExtra("hashtag", builder.m_hashtag.m_hashtag);
        }
        if (builder.m_quote != null) {
            m_request.putExtra("quote", builder.m_quote);
        }
    }

    public Intent toRequest() {
        return new Intent(m_request);
    }

    public static class Builder {
        private Uri m_contentUrl;
        private ShareHashtag m_hashtag;
        private String m_quote;

        public Builder setContentUrl(Uri contentUrl) {
            m_contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            m_hashtag = hashtag;
            return this;
        }

        public Builder setQuote(String quote) {
            m_quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}

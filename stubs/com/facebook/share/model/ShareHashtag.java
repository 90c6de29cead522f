/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): a share's hashtag.
 */
package com.facebook.share.model;

public class ShareHashtag {
    /**
     * The SDK's ShareHashtag exposes this through getHashtag(); this stub has no getter.
     */
    final String m_hashtag;

    private ShareHashtag(String hashtag) {
        m_hashtag = hashtag;
    }

    public static class Builder {
        private String m_hashtag;

        public Builder setHashtag(String hashtag) {
            m_hashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag(m_hashtag);
        }
    }
}

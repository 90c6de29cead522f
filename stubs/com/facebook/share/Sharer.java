/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): a share's result.
 */
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String m_postId;

        public Result(String postId) {
            m_postId = postId;
        }

        public String getPostId() {
            return m_postId;
        }
    }
}

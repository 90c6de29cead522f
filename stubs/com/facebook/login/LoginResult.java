/*
 * Stand-in for the Facebook SDK (see com/facebook/CallbackManager.java): a successful sign-in.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken m_accessToken;

    LoginResult(AccessToken accessToken) {
        m_accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return m_accessToken;
    }
}

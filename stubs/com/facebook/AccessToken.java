/*
 * Stand-in for the Facebook SDK (see CallbackManager.java): a sign-in token and the current one,
 * kept in memory for the process.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Date;

public final class AccessToken {
    private static final String TAG = "AccessToken";
    /** How long a refreshed token lasts. */
    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken sCurrent = null;

    private final String m_token;
    private final String m_userId;
    private final Date m_expires;

    public AccessToken(String token, String userId, Date expires) {
        m_token = token;
        m_userId = userId;
        m_expires = expires;
    }

    public String getToken() {
        return m_token;
    }

    public String getUserId() {
        return m_userId;
    }

    public Date getExpires() {
        return m_expires;
    }

    public boolean isExpired() {
        return new Date().after(m_expires);
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        Log.i(TAG, "setCurrentAccessToken " + (token == null ? null : token.m_userId + " expires " + token.m_expires));
        sCurrent = token;
    }

    /** Later, on the main thread, the current token gets a new expiry. */
    public static void refreshCurrentAccessTokenAsync() {
        Log.i(TAG, "refreshCurrentAccessTokenAsync");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sCurrent != null) {
                setCurrentAccessToken(new AccessToken(sCurrent.m_token, sCurrent.m_userId,
                        new Date(System.currentTimeMillis() + LIFETIME_MS)));
            }
        });
    }
}

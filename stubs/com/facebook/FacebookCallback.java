/*
 * Stand-in for the Facebook SDK (see CallbackManager.java): told the answer to a screen.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

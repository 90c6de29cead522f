/*
 * Stand-in for the Facebook SDK (see CallbackManager.java): an error that the service answered.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

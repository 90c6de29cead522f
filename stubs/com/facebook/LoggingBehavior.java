/*
 * Stand-in for the Facebook SDK (see CallbackManager.java): what the SDK logs.
 */
package com.facebook;

public enum LoggingBehavior {
    REQUESTS, APP_EVENTS
}

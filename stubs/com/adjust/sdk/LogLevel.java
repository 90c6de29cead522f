/*
 * Stand-in for the Adjust SDK (see Adjust.java): how much the SDK logs.
 */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}

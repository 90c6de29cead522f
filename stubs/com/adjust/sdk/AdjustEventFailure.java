/*
 * Stand-in for the Adjust SDK (see Adjust.java): a failed tracking, which the stand-in, reaching
 * no service, never reports.
 */
package com.adjust.sdk;

public class AdjustEventFailure {
}

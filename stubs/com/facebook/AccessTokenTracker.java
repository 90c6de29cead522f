/*
 * Stand-in for the Facebook SDK (see CallbackManager.java): declared only, as the code keeps a
 * field of this type and never creates one.
 */
package com.facebook;

public abstract class AccessTokenTracker {
}

/*
 * Stand-in for the Firebase messaging event that the code names under its obfuscated name: no
 * member of it is called, so it is an empty message.
 */
package com.google.firebase.messaging.a;

public class a {
}

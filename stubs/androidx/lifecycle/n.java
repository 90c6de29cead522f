/*
 * Stand-in declaration for the live data class that the code names under its obfuscated name.
 */
package androidx.lifecycle;

public class n<T> {
}

/*
 * Stand-in declaration for the lifecycle observer interface that the code names under its
 * obfuscated name.
 */
package androidx.lifecycle;

public interface g {
}

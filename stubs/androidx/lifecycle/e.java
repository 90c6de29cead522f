/*
 * Stand-in declaration for the lifecycle class that the code names under its obfuscated name.
 * Only the events that the code annotates with are declared.
 */
package androidx.lifecycle;

public abstract class e {
    public enum a_2 {
        ON_CREATE,
        ON_DESTROY
    }
}

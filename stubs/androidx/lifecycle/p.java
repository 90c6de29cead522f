/*
 * Stand-in declaration for the lifecycle event annotation that the code names under its
 * obfuscated name: it marks the method that handles the event a.
 */
package androidx.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface p {
    e.a_2 a();
}

/*
 * Stand-in for the Firebase encoder's field annotation under its obfuscated name: zza is the
 * protocol buffer field number of the annotated getter's value.
 */
package com.google.android.gms.internal.firebase_messaging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface zzz {
    int zza();
}

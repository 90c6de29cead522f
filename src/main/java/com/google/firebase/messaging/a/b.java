/*
 * Holds one value of type a from this package, set through the nested builder and read back with
 * c(); a() hands the whole instance to zze.zza and returns the byte array it gives.
 */
package com.google.firebase.messaging.a;

import com.google.android.gms.internal.firebase_messaging.zze;
import com.google.android.gms.internal.firebase_messaging.zzz;

public final class b {
   /**
    * Built from a fresh builder whose value was never set, so its c() returns null.
    */
   private static final b DEFAULT_INSTANCE = b().a();

   private final com.google.firebase.messaging.a.a event;

   public static b.a b() {
      return new b.a();
   }

   b(com.google.firebase.messaging.a.a value) {
      this.event = value;
   }

   @zzz(
      zza = 1
   )
   public final com.google.firebase.messaging.a.a c() {
      return this.event;
   }

   public final byte[] a() {
      return zze.zza(this);
   }

   public static final class a {
      private com.google.firebase.messaging.a.a event = null;

      a() {
      }

      public final b.a a(com.google.firebase.messaging.a.a value) {
         this.event = value;
         return this;
      }

      /**
       * May be called with no value set, which gives a holder whose value is null.
       */
      public final b a() {
         return new b(this.event);
      }
   }
}

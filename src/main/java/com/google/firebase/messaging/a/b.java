package com.google.firebase.messaging.a;

import com.google.android.gms.internal.firebase_messaging.zze;
import com.google.android.gms.internal.firebase_messaging.zzz;

public final class b {
   /**
    * Shared instance built without ever setting a value, so its c() returns null.
    */
   private static final b a = b().a();

   private final com.google.firebase.messaging.a.a_2 b;

   public static b.a_2 b() {
      return new b.a_2();
   }

   b(com.google.firebase.messaging.a.a_2 value) {
      this.b = value;
   }

   @zzz(
      zza = 1
   )
   public final com.google.firebase.messaging.a.a_2 c() {
      return this.b;
   }

   public final byte[] a() {
      return zze.zza(this);
   }

   public static final class a_2 {
      private com.google.firebase.messaging.a.a_2 a = null;

      a_2() {
      }

      public final b.a_2 a(com.google.firebase.messaging.a.a_2 value) {
         this.a = value;
         return this;
      }

      /**
       * Each call makes a new b holding the last value given; if none was set, that value is null.
       */
      public final b a() {
         return new b(this.a);
      }
   }
}

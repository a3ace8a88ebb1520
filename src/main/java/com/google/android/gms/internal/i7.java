/*
 * Logs verbose messages under the Ads tag, but only when j() allows it.
 */
package com.google.android.gms.internal;

import android.util.Log;

@l0_2
public final class i7 extends xa {
   public static void i(String message) {
      if (j()) {
         Log.v("Ads", message);
      }

   }

   public static boolean j() {
      // xa.b(2) is checked first, so the f50.J1 flag is never read when it fails.
      return !xa.b(2)?false:g20.f().b(f50.J1).booleanValue();
   }
}

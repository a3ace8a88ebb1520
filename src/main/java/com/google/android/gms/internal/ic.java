/*
 * Implements hc with a zza method that does nothing when called.
 */
package com.google.android.gms.internal;

public final class ic implements hc {
   @Override
   public final void zza() {
   }
}

/*
 * Runnable that passes one stored interstitial event to a listener, logging rather than rethrowing
 * a RemoteException.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

final class ib0 implements Runnable {
   private jb0 a;
   private kb0 b;

   ib0(ka0 owner, jb0 listener, kb0 event) {
      this.a = listener;
      this.b = event;
   }

   @Override
   public final void run() {
      try {
         this.a.a(this.b);
      } catch (RemoteException e) {
         xa.f("Could not propagate interstitial ad event.", e);
      }

   }
}

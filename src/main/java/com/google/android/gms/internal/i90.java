/*
 * Receiving side of the IOnUnifiedNativeAdLoadedListener Binder interface: onTransact unpacks
 * incoming calls and hands the ad to V1. q3 turns a received IBinder into an h90, using the local
 * object when it is in this process and a j90 proxy otherwise.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class i90 extends sr implements h90 {
   public i90() {
      this.attachInterface(this, "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
   }

   public static h90 q3(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
         return localInterface instanceof h90?(h90)localInterface:new j90(binder);
      }
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // A true result from zza ends handling before the code is checked.
      if(this.zza(code, data, reply, flags)) {
         return true;
      } else if(code == 1) {
         IBinder binder = data.readStrongBinder();
         k90 nativeAd;
         if(binder == null) {
            nativeAd = null;
         } else {
            // A same-process binder is used directly; a remote one is wrapped in an m90 proxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
            if(localInterface instanceof k90) {
               nativeAd = (k90)localInterface;
            } else {
               nativeAd = new m90(binder);
            }
         }

         this.V1(nativeAd);
         reply.writeNoException();
         return true;
      } else {
         // Returning false tells Binder the code was not handled.
         return false;
      }
   }
}

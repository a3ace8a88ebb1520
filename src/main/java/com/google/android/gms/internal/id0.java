/*
 * Client-side proxy for the IAdapterCreator Binder interface: each method writes the name into a
 * parcel from w(), sends it with J under a fixed transaction code, and reads back the answer.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class id0 extends rr implements gd0 {
   id0(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
   }

   @Override
   public final jd0 h(String name) throws RemoteException {
      Parcel data = this.w();
      data.writeString(name);
      Parcel reply = this.J(1, data);
      IBinder binder = reply.readStrongBinder();
      jd0 adapter;
      // A null binder yields null; a same-process one is used as is, otherwise an ld0 proxy wraps
      // it.
      if(binder == null) {
         adapter = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
         if(localInterface instanceof jd0) {
            adapter = (jd0)localInterface;
         } else {
            adapter = new ld0(binder);
         }
      }

      // The reply is recycled only after its binder has been read.
      reply.recycle();
      return adapter;
   }

   @Override
   public final boolean y(String name) throws RemoteException {
      Parcel data = this.w();
      data.writeString(name);
      Parcel reply = this.J(2, data);
      boolean result = tr.e(reply);
      reply.recycle();
      return result;
   }
}

/*
 * Forwards each call of the f4_2 interface across a binder registered under the given interface
 * descriptor. Every method gets a parcel from w(), writes its single argument if it has one, and
 * sends the parcel through L with a fixed transaction code. zza sends an empty parcel.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class h4_2 extends rr implements f4_2 {
    h4_2(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
    }

    @Override
    public final void A(l1.a_2 wrapper) throws RemoteException {
        Parcel data = w();
        tr.b(data, wrapper);
        // The codes must match the remote side: W1 uses 1, zza 2, B0 3, j 9, A 10 and H 11.
        // Changing one would route the call to a different remote method.
        L(10, data);
    }

    @Override
    public final void B0(l4_2 listener) throws RemoteException {
        Parcel data = w();
        tr.b(data, listener);
        L(3, data);
    }

    @Override
    public final void H(l1.a_2 wrapper) throws RemoteException {
        Parcel data = w();
        tr.b(data, wrapper);
        L(11, data);
    }

    @Override
    public final void W1(r4_2 request) throws RemoteException {
        Parcel data = w();
        tr.c(data, request);
        L(1, data);
    }

    @Override
    public final void j(l1.a_2 wrapper) throws RemoteException {
        Parcel data = w();
        tr.b(data, wrapper);
        L(9, data);
    }

    @Override
    public final void zza() throws RemoteException {
        L(2, w());
    }
}

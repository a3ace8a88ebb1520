// Stand-in for the ads SDK's Binder/AIDL and Parcel helpers (family C in the vendor notes), as
// h4_2, id0, i90, h60 and h70 use them: rr (proxy base), sr (stub base), tr and ih (Parcel
// helpers), the remote interfaces f4_2, l4_2, gd0, jd0, h90, k90 with the proxies ld0, j90, m90,
// and the parcelables r4_2, o40, g70.
// ih reads the field layout SafeParcelWriter writes: an object is an int byte length followed by
// fields; a field is an int header (field id in the low 16 bits), an int byte length, the value.
package com.google.android.gms.internal;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

class rr implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    rr(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A parcel holding the interface token. */
    Parcel w() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Calls the remote and returns its reply; recycles data. */
    Parcel J(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Calls the remote and drops its reply; recycles data. */
    void L(int code, Parcel data) throws RemoteException {
        J(code, data).recycle();
    }
}

abstract class sr extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles the system transactions and checks the interface token of the others. */
    boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}

final class tr {
    static void b(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    static boolean e(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}

final class ih {
    /** Reads an object's length; returns the position where it ends. */
    static int a(Parcel parcel) {
        int length = parcel.readInt();
        return parcel.dataPosition() + length;
    }

    static int m(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readInt();
    }

    static boolean l(Parcel parcel, int header) {
        return m(parcel, header) != 0;
    }

    static <T> T c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int length = parcel.readInt();
        if (length == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + length);
        return value;
    }

    static String readString(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readString();
    }

    /** Skips a field. */
    static void i(Parcel parcel, int header) {
        int length = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + length);
    }

    static void h(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object ends at " + end + ", read up to " + parcel.dataPosition());
        }
    }
}

interface f4_2 extends IInterface {
    void A(l1.a_2 wrapper) throws RemoteException;

    void B0(l4_2 listener) throws RemoteException;

    void H(l1.a_2 wrapper) throws RemoteException;

    void W1(r4_2 request) throws RemoteException;

    void j(l1.a_2 wrapper) throws RemoteException;

    void zza() throws RemoteException;
}

interface l4_2 extends IInterface {
}

interface gd0 extends IInterface {
    jd0 h(String name) throws RemoteException;

    boolean y(String name) throws RemoteException;
}

interface jd0 extends IInterface {
}

final class ld0 extends rr implements jd0 {
    ld0(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }
}

interface h90 extends IInterface {
    void V1(k90 nativeAd) throws RemoteException;
}

/** Proxy of the listener that i90 implements: call 1 carries the ad. */
final class j90 extends rr implements h90 {
    j90(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public void V1(k90 nativeAd) throws RemoteException {
        Parcel data = w();
        tr.b(data, nativeAd);
        L(1, data);
    }
}

interface k90 extends IInterface {
}

final class m90 extends rr implements k90 {
    m90(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
    }
}

/** Its fields aren't known here, so it writes none. */
final class r4_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}

/** Its fields aren't known here, so it writes and reads none. */
final class o40 implements Parcelable {
    static final Parcelable.Creator<o40> CREATOR = new Parcelable.Creator<o40>() {
        @Override
        public o40 createFromParcel(Parcel parcel) {
            return new o40();
        }

        @Override
        public o40[] newArray(int size) {
            return new o40[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}

/** The values h70 reads, in field order. */
final class g70 {
    final int a;
    final boolean b;
    final int c;
    final boolean d;
    final int e;
    final o40 f;

    g70(int a, boolean b, int c, boolean d, int e, o40 f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}

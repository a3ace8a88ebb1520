// Stand-in for miscellaneous ads SDK runtime types (family F in the vendor notes): the bases
// t70 (h60), d1_2 (h1_2), e7 (h7), the helpers s2_2, t2_2, ra, the owners g2_2 (h2_2), qc (rc),
// dd (rd), the callbacks jb0 (ib0), hc (ic), jy (gy), f0_2 (h0_2), rg's error a_2, c5 (h5),
// jd (id), the types the vendored files only pass around (gc, k1_2, b1_2, s1_2, q6, b5, f6, zc,
// ka0, kb0, zx, z70, g3_2, n80) and the marker annotation l0_2.
package com.google.android.gms.internal;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

@interface l0_2 {
}

abstract class t70 {
    public abstract Uri b() throws RemoteException;

    public abstract double c();

    public abstract l1.a_2 zza() throws RemoteException;
}

abstract class d1_2 {
    d1_2(gc<k1_2> holder, b1_2 config) {
    }

    public abstract void d();

    public abstract s1_2 f();
}

interface gc<T> {
}

interface k1_2 {
}

interface b1_2 {
}

final class s1_2 {
}

/** Options read from a context; none are known here. */
final class s2_2 {
    static s2_2 a(Context context) {
        return new s2_2();
    }
}

final class t2_2 {
    static s1_2 s3(Context context, s2_2 options) {
        return new s1_2();
    }
}

abstract class e7 {
    public abstract void d();

    public abstract void f();
}

/** Whether ad debug logging is on. */
final class ra {
    private static volatile boolean debugLogging;

    static void l(boolean enabled) {
        debugLogging = enabled;
    }
}

final class g2_2 {
    RequestHandler d;
    Pending h;

    interface RequestHandler {
        void X2(q6 request);
    }

    interface Pending {
        void f();
    }
}

interface q6 {
}

interface b5 {
}

final class c5 {
    c5(b5 source) {
    }
}

interface f6 {
}

interface zc {
}

/** Would pass a texture update to the listener; the listener type has no calls here. */
final class jd implements Runnable {
    jd(Object throttle, zc listener) {
    }

    @Override
    public void run() {
    }
}

interface jb0 {
    void a(kb0 event) throws RemoteException;
}

interface ka0 {
}

interface kb0 {
}

interface hc {
    void zza();
}

final class qc {
    Callback u;

    interface Callback {
        void b();
    }
}

interface dd {
    void y();
}

interface jy {
    void a(Application.ActivityLifecycleCallbacks callbacks);
}

interface zx {
}

interface f0_2 {
    void e(Thread thread, Throwable throwable);
}

interface z70<T> {
}

final class a_2 extends Exception {
}

interface g3_2 {
}

interface n80 {
}

// Stand-in for the ads SDK's ad manager interface (family F in the vendor notes), as h40 uses it:
// x20 (the calls h40 answers), the types those calls only pass (b30, l20, z50, t30, i30, i20,
// u10, pf0, uf0, q10, o30), i40 (posted after a refused load) and na (main-thread handler).
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

abstract class x20 {
    public abstract b30 E();

    public abstract l20 I();

    public abstract void a();

    public abstract void b();

    public abstract void g();

    public abstract void k();

    public abstract void m2();

    public abstract boolean e();

    public abstract boolean s();

    public abstract l1.a_2 c();

    public abstract void t0(boolean enabled);

    public abstract void B0(l4_2 listener);

    public abstract void O1(z50 config);

    public abstract void S2(b30 listener);

    public abstract void y2(t30 settings);

    public abstract void W(l20 listener);

    public abstract void i();

    public abstract void l0(i30 listener);

    public abstract void w1(i20 listener);

    public abstract void g1(u10 slot);

    public abstract void l(boolean enabled);

    public abstract void I0(pf0 listener);

    public abstract void f3(o40 options);

    public abstract String O0();

    public abstract String D();

    public abstract String A1();

    public abstract void h(String text);

    public abstract void c1(uf0 listener, String text);

    public abstract boolean P1(q10 request);

    public abstract o30 m();

    public abstract u10 d();
}

interface b30 {
}

interface l20 {
}

interface z50 {
}

interface t30 {
}

interface i30 {
}

interface i20 {
}

interface u10 {
}

interface pf0 {
}

interface uf0 {
}

interface q10 {
}

interface o30 {
}

/** Would tell the manager's listener that the load failed; the listener type has no calls here. */
final class i40 implements Runnable {
    i40(x20 manager) {
    }

    @Override
    public void run() {
    }
}

final class na {
    static final Handler a = new Handler(Looper.getMainLooper());
}

/*
 * Holds five int counters in one process-wide instance returned by a(). b adds any amount to the
 * first, c through f each add one to another, and k copies all five into a Bundle.
 */
package com.google.android.gms.internal;

import android.os.Bundle;

@l0_2
public final class rb0 {
    /**
     * The only instance, so counts build up for as long as the class stays loaded.
     */
    private static rb0 f = new rb0();
    private int a;
    private int b;
    private int c;
    private int d;
    private int e;

    public static rb0 a() {
        return f;
    }

    /**
     * A negative count lowers the total, and large sums can overflow the int.
     */
    final void b(int count) {
        this.a += count;
    }

    final void c() {
        this.b++;
    }

    final void d() {
        this.c++;
    }

    final void e() {
        this.d++;
    }

    final void f() {
        this.e++;
    }

    public final int g() {
        return this.b;
    }

    public final int h() {
        return this.c;
    }

    public final int i() {
        return this.d;
    }

    public final int j() {
        return this.e;
    }

    /**
     * A new Bundle is built per call, so it is a snapshot that later counts don't change.
     */
    public final Bundle k() {
        Bundle bundle = new Bundle();
        bundle.putInt("ipl", this.a);
        bundle.putInt("ipds", this.b);
        bundle.putInt("ipde", this.c);
        bundle.putInt("iph", this.d);
        bundle.putInt("ipm", this.e);
        return bundle;
    }
}

/*
 * Pairs a jd0 with a c5 built from the given b5 at construction. Both getters return those same
 * two instances.
 */
package com.google.android.gms.internal;

@l0_2
public final class h5 {
    private final jd0 a;
    private final c5 b;

    public h5(jd0 request, b5 source) {
        this.a = request;
        this.b = new c5(source);
    }

    public final jd0 a() {
        return this.a;
    }

    public final c5 b() {
        return this.b;
    }
}

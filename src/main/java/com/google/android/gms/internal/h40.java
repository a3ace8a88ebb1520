/*
 * Implements x20 with almost no behaviour. Every accessor returns null or false, and every setter
 * does nothing except W, which keeps the listener it is given. The only active path is P1. It logs
 * that Google Play services is missing or out of date, posts an i40 built around this object to
 * na.a, and reports failure by returning false. Callers therefore never get an ad, an ad unit
 * string or request state from this class.
 */
package com.google.android.gms.internal;

public final class h40 extends x20 {
    /**
     * Written only by W; passing null clears it.
     */
    l20 a;

    @Override
    public final b30 E() {
        return null;
    }

    @Override
    public final l20 I() {
        return null;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void k() {
    }

    @Override
    public final void m2() {
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final boolean s() {
        return false;
    }

    @Override
    public final l1.a_2 c() {
        return null;
    }

    @Override
    public final void t0(boolean enabled) {
    }

    @Override
    public final void B0(l4_2 listener) {
    }

    @Override
    public final void O1(z50 config) {
    }

    @Override
    public final void S2(b30 listener) {
    }

    @Override
    public final void y2(t30 settings) {
    }

    @Override
    public final void W(l20 listener) {
        this.a = listener;
    }

    @Override
    public final void i() {
    }

    @Override
    public final void l0(i30 listener) {
    }

    @Override
    public final void w1(i20 listener) {
    }

    @Override
    public final void g1(u10 slot) {
    }

    @Override
    public final void l(boolean enabled) {
    }

    @Override
    public final void I0(pf0 listener) {
    }

    @Override
    public final void f3(o40 options) {
    }

    @Override
    public final String O0() {
        return null;
    }

    @Override
    public final String D() {
        return null;
    }

    @Override
    public final String A1() {
        return null;
    }

    @Override
    public final void h(String text) {
    }

    @Override
    public final void c1(uf0 listener, String text) {
    }

    @Override
    public final boolean P1(q10 request) {
        xa.e("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // The posted i40 receives this object, and i40 is in the same package, so it can reach the
        // listener stored in a.
        na.a.post(new i40(this));
        return false;
    }

    @Override
    public final o30 m() {
        return null;
    }

    @Override
    public final u10 d() {
        return null;
    }
}

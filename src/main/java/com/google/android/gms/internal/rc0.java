/*
 * Nine callbacks with no return values; only J2 and P take arguments.
 */
package com.google.android.gms.internal;

public interface rc0 {
    void G0();

    void J2(String first, String second);

    void P(n80 source, String text);

    void e0();

    void j0();

    void k0();

    void o0();

    void x0();

    void z0();
}

/*
 * Forwards each of five callbacks to an optional delegate installed through m. Every forward and
 * every replacement is done while holding a, so m cannot swap the delegate in the middle of a
 * call. Before m is called, or after m(null), the callbacks are silently dropped.
 */
package com.google.android.gms.internal;

@l0_2
public class h20 extends s0.a_2 {
    private s0.a_2 b;
    /**
     * This is a private lock object, so outside code cannot hold it. Delegate callbacks run while
     * it is held.
     */
    private final Object a = new Object();

    @Override
    public void g() {
        synchronized (this.a) {
            if (this.b != null) {
                this.b.g();
            }
        }
    }

    @Override
    public void h(int i) {
        synchronized (this.a) {
            if (this.b != null) {
                this.b.h(i);
            }
        }
    }

    @Override
    public void j() {
        synchronized (this.a) {
            if (this.b != null) {
                this.b.j();
            }
        }
    }

    @Override
    public void k() {
        synchronized (this.a) {
            if (this.b != null) {
                this.b.k();
            }
        }
    }

    @Override
    public void l() {
        synchronized (this.a) {
            if (this.b != null) {
                this.b.l();
            }
        }
    }

    public final void m(s0.a_2 delegate) {
        synchronized (this.a) {
            this.b = delegate;
        }
    }
}

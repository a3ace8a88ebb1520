/*
 * Runs a task for its g2_2 owner that passes the request to the owner's d.X2. If the owner's h is
 * set, the task then calls f on it and clears it.
 */
package com.google.android.gms.internal;

final class h2_2 implements Runnable {
    private g2_2 b;
    private q6 a;

    h2_2(g2_2 owner, q6 request) {
        this.b = owner;
        this.a = request;
    }

    @Override
    public final void run() {
        this.b.d.X2(this.a);
        if (this.b.h != null) {
            this.b.h.f();
            // Clearing h stops a later run from calling f again unless h has been set anew.
            this.b.h = null;
        }
    }
}

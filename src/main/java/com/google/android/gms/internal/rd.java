/*
 * b starts or restarts the cycle and a stops it; run checks the flag before calling y and
 * scheduling again.
 */
package com.google.android.gms.internal;

import android.os.Handler;

/**
 * Calls the target every 250 ms on the shared handler until stopped.
 */
@l0_2
final class rd implements Runnable {
    private boolean b = false;
    private dd a;

    rd(dd target) {
        this.a = target;
    }

    private final void c() {
        Handler handler = x7.h;
        // Removing any pending post first keeps at most one run queued, so repeated b calls don't
        // stack up.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 250L);
    }

    public final void a() {
        this.b = true;
    }

    public final void b() {
        this.b = false;
        c();
    }

    @Override
    public final void run() {
        if (!this.b) {
            this.a.y();
            c();
        }
    }
}

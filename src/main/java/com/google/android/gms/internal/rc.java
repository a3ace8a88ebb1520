/*
 * Calls b() on the owner's u field, and does nothing when u is null.
 */
package com.google.android.gms.internal;

final class rc implements Runnable {
    private qc a;

    rc(qc owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        if (this.a.u != null) {
            this.a.u.b();
        }
    }
}

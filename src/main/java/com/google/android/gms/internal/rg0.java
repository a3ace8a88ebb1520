/*
 * Looks up key b in owner.g.X3() and passes the result, cast to b90, to the future's d.
 */
package com.google.android.gms.internal;

final class rg0 implements Runnable {
    private qg0 g;
    private ec a;
    private String b;

    rg0(qg0 owner, ec future, String key) {
        this.g = owner;
        this.a = future;
        this.b = key;
    }

    @Override
    public final void run() {
        this.a.d((b90) this.g.g.X3().get(this.b));
    }
}

package com.google.android.gms.internal;

import com.google.android.gms.common.ConnectionResult;

/**
 * Fails the pending result when the connection cannot be established.
 */
final class ia0 implements i1.i0_2 {
    private da0 b;
    private ec a;

    ia0(da0 client, ec future) {
        this.b = client;
        this.a = future;
    }

    @Override
    public final void a(ConnectionResult result) {
        synchronized (this.b.d) {
            this.a.b(new RuntimeException("Connection failed."));
        }
    }
}

/*
 * Holds a drawable, a URI and a scale value for the t70 interface. zza wraps the drawable with
 * l1.c_2.s3 on each call, while b and c return the stored values.
 */
package com.google.android.gms.internal;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

@l0_2
public final class h60 extends t70 {
    private final Drawable a;
    private final Uri b;
    private final double g;

    public h60(Drawable drawable, Uri uri, double scale) {
        this.a = drawable;
        this.b = uri;
        this.g = scale;
    }

    @Override
    public final Uri b() throws RemoteException {
        return this.b;
    }

    @Override
    public final double c() {
        return this.g;
    }

    @Override
    public final l1.a_2 zza() throws RemoteException {
        return l1.c_2.s3(this.a);
    }
}

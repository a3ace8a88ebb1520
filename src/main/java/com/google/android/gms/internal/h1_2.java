/*
 * Supplies a d1_2 subclass whose d step does nothing and whose f step builds its s1_2 result with
 * t2_2.s3. It passes t2_2.s3 the stored context together with s2_2.a applied to that same context.
 */
package com.google.android.gms.internal;

import android.content.Context;

@l0_2
public final class h1_2 extends d1_2 {
    private final Context d;

    public h1_2(Context context, gc<k1_2> holder, b1_2 config) {
        super(holder, config);
        this.d = context;
    }

    @Override
    public final void d() {
    }

    @Override
    public final s1_2 f() {
        Context context = this.d;
        return t2_2.s3(context, s2_2.a(context));
    }
}

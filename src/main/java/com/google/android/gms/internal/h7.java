/*
 * f reads a boolean flag from v0.a_2.e using the stored context and passes it to ra.l. It then
 * logs the value. d does nothing.
 */
package com.google.android.gms.internal;

import android.content.Context;

import java.io.IOException;

final class h7 extends e7 {
    private Context d;

    h7(Context context) {
        this.d = context;
    }

    @Override
    public final void d() {
    }

    @Override
    public final void f() {
        try {
            boolean z;
            try {
                // The three listed failures are logged and count as false, so the flag is still
                // passed to ra.l.
                z = v0.a_2.e(this.d);
            } catch (IOException | IllegalStateException | f1.h_2 e) {
                xa.d("Fail to get isAdIdFakeForDebugLogging", e);
                z = false;
            }
            ra.l(z);
            String valueOf = String.valueOf(Boolean.toString(z));
            xa.h(valueOf.length() != 0 ? "Update ad debug logging enablement as ".concat(valueOf) : new String("Update ad debug logging enablement as "));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so this cast is never checked at runtime. The method always
        // throws and never returns, and its RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}

/*
 * Acts as an uncaught-exception handler that first lets the f0_2 reporter record the failure, then
 * passes the exception on to the handler it replaced.
 */
package com.google.android.gms.internal;

final class h0_2 implements Thread.UncaughtExceptionHandler {
    private f0_2 b;
    private Thread.UncaughtExceptionHandler a;

    h0_2(f0_2 reporter, Thread.UncaughtExceptionHandler previousHandler) {
        this.b = reporter;
        this.a = previousHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Anything the reporter throws is caught and logged, so a failing reporter cannot stop
            // the chain.
            this.b.e(thread, throwable);
        } catch (Throwable ignored) {
            xa.e("AdMob exception reporter failed reporting the exception.");
        } finally {
            // Because this runs in finally, the previous handler is called whether or not
            // reporting succeeded. It is skipped only when none was given.
            Thread.UncaughtExceptionHandler previousHandler = this.a;
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }
}

/*
 * Reports itself done and uncancelled from the start. get rethrows the stored failure wrapped in
 * ExecutionException. Listeners passed to f are forwarded to a ub on which a() was already called
 * in the constructor.
 */
package com.google.android.gms.internal;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * An already completed future that fails with the given throwable.
 */
@l0_2
final class rb<T> implements tb<T> {
    private final Throwable a;
    private final ub b;

    rb(Throwable failure) {
        this.a = failure;
        this.b = new ub();
        // a() runs before the instance is shared, so every listener added through f reaches ub
        // afterwards.
        this.b.a();
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Always false, since there is nothing pending to cancel.
        return false;
    }

    @Override
    public final void f(Runnable listener, Executor executor) {
        this.b.b(listener, executor);
    }

    @Override
    public final T get() throws ExecutionException {
        throw new ExecutionException(a);
    }

    @Override
    public final T get(long timeout, TimeUnit unit) throws ExecutionException {
        throw new ExecutionException(a);
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }
}

// Stand-in for the ads SDK's futures and JavaScript-call plumbing (family D in the vendor notes),
// as rb, ic0, ia0 and rg0 use them: tb (future with listeners), ub (listener list), ec (settable
// future), wb0, ac0, yb0, the engine callbacks jc0, kc0, lc0, and da0, qg0, b90.
// No JavaScript engine runs in this build, so the callbacks are never called and keep nothing.
package com.google.android.gms.internal;

import com.google.android.gms.ads.internal.js.b_2;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

interface tb<T> extends Future<T> {
    /** Runs the listener on the executor once the future is done. */
    void f(Runnable listener, Executor executor);
}

/** Listeners that run once a() has been called; those added later run at once. */
final class ub {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;

    void a() {
        List<Runnable> run;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }

    void b(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                pending.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }
}

final class ec<T> implements tb<T> {
    private final ub listeners = new ub();
    private boolean done;
    private boolean cancelled;
    private T value;
    private Throwable failure;

    void b(Throwable failure) {
        finish(null, failure, false);
    }

    void d(T value) {
        finish(value, null, false);
    }

    private boolean finish(T value, Throwable failure, boolean cancelled) {
        synchronized (this) {
            if (done) {
                return false;
            }
            this.done = true;
            this.value = value;
            this.failure = failure;
            this.cancelled = cancelled;
            notifyAll();
        }
        listeners.a();
        return true;
    }

    @Override
    public void f(Runnable listener, Executor executor) {
        listeners.b(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return finish(null, null, true);
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized T get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private T result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}

interface wb0<I, O> {
    tb<O> a(I input) throws Exception;

    tb<O> b(I input);
}

/** Turns an input into the JSON value sent to the engine. */
interface ac0<I> {
    Object a(I input);
}

interface yb0<O> {
}

/** Called when the engine is loaded. */
final class jc0<I, O> implements EventListener {
    jc0(wb0<I, O> owner, b_2 engine, I input, ec<O> future) {
    }
}

/** Called when the engine fails to load. */
final class kc0<O> implements EventListener {
    kc0(wb0<?, O> owner, ec<O> future, b_2 engine) {
    }
}

/** Called with the engine's answer to a request. */
final class lc0<O> implements EventListener {
    lc0(wb0<?, O> owner, b_2 engine, ec<O> future) {
    }
}

final class da0 {
    final Object d = new Object();
}

final class qg0 {
    Source g;

    interface Source {
        Map<String, ?> X3();
    }
}

interface b90 {
}

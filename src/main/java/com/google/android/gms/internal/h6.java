/*
 * Creates threads whose names carry a sequence number starting at 1. The first thread is named
 * "AdWorker(SCION_TASK_EXECUTOR) #1".
 */
package com.google.android.gms.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class h6 implements ThreadFactory {
    private final AtomicInteger a;

    h6(f6 owner) {
        this.a = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement gives concurrent callers distinct numbers without locking.
        int threadNumber = this.a.getAndIncrement();
        StringBuilder sb = new StringBuilder(42);
        sb.append("AdWorker(SCION_TASK_EXECUTOR) #");
        sb.append(threadNumber);
        return new Thread(runnable, sb.toString());
    }
}

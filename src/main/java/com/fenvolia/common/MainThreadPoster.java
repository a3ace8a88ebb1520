/*
 * Sends Runnables to the main thread through a Handler on the main looper, optionally running them
 * synchronously when the caller is already on that thread.
 */
package com.fenvolia.common;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private boolean runImmediately;
    private Handler handler;

    public MainThreadPoster() {
        if (Util.isMainThread()) {
            // On the main thread the no-argument Handler binds to the current looper, which is the
            // main one.
            handler = new Handler();
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public void post(Runnable runnable) {
        if (handler != null) {
            // Without runImmediately, work is posted even from the main thread, so it runs after
            // the current message finishes.
            if (isRunImmediately() && Util.isMainThread()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        } else {
            runnable.run();
        }
    }

    public boolean isRunImmediately() {
        return runImmediately;
    }

    public MainThreadPoster setRunImmediately(boolean runImmediately) {
        this.runImmediately = runImmediately;
        return this;
    }
}

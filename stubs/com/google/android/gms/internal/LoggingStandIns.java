// Stand-in for the ads SDK's logging, flags and main-thread helpers (family G in the vendor
// notes), as i7, id, h0_2, h7, h40, ib0, ic0 and rd use them: xa (log), g20 (flag reader, with
// its flag type g20.Flag), f50 (the flags) and x7 (main-thread handler, request ids).
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

class xa {
    private static final String TAG = "Ads";

    static void e(String message) {
        Log.e(TAG, message);
    }

    static void d(String message, Throwable thrown) {
        Log.e(TAG, message, thrown);
    }

    static void f(String message, Throwable thrown) {
        Log.w(TAG, message, thrown);
    }

    static void h(String message) {
        Log.i(TAG, message);
    }

    static boolean b(int level) {
        return Log.isLoggable(TAG, level);
    }
}

/** Reads flags; no flag service here, so every flag has its default. */
final class g20 {
    static g20 f() {
        return new g20();
    }

    <T> T b(Flag<T> flag) {
        return flag.defaultValue;
    }

    static final class Flag<T> {
        final T defaultValue;

        Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}

/** The defaults are this stand-in's choice: verbose ad logging off, no throttling interval. */
final class f50 {
    static final g20.Flag<Boolean> J1 = new g20.Flag<>(false);
    static final g20.Flag<Long> D = new g20.Flag<>(0L);
}

final class x7 {
    static final Handler h = new Handler(Looper.getMainLooper());

    static String f() {
        return UUID.randomUUID().toString();
    }
}

/*
 * Keeps one activity and, when handed a lifecycle callbacks object, reports that activity to it as
 * stopped.
 */
package com.google.android.gms.internal;

import android.app.Activity;
import android.app.Application;

final class gy implements jy {
    private Activity a;

    gy(zx source, Activity activity) {
        this.a = activity;
    }

    @Override
    public final void a(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityStopped(this.a);
    }
}

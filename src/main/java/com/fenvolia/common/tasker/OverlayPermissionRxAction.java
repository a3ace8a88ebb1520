/*
 * Kotlin one-argument function that receives the launched ActivityBlankRx, runs the overlay
 * permission request through runWithControlPref and then cancels the
 * "overlaypermissionsandroid10missing" notification.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.reactive.ActivityBlankRx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class OverlayPermissionRxAction extends Lambda implements Function1 {
    final Context context;

    OverlayPermissionRxAction(Context context) {
        // Arity 1 matches the single activity argument.
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object activityBlankRx) {
        // Entry point for untyped Function1 calls: casts the argument to ActivityBlankRx and
        // returns Unit.
        invoke((ActivityBlankRx) activityBlankRx);
        return Unit.INSTANCE;
    }

    public final void invoke(ActivityBlankRx activityBlankRx) {
        MiscUtilsKt.runWithControlPref(null, new OverlayPermissionRequestAction(activityBlankRx));
        NotificationInfo.cancelNotification(this.context, "overlaypermissionsandroid10missing");
    }
}

/*
 * Kotlin no-argument function that, when invoked, asks the held ActivityBlankRx for overlay
 * permission through PreferenceActivitySingleKt and returns Unit.
 */
package com.fenvolia.common.tasker;

import com.fenvolia.reactive.ActivityBlankRx;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class OverlayPermissionRequestAction extends Lambda implements Function0 {
    final ActivityBlankRx activity;

    OverlayPermissionRequestAction(ActivityBlankRx activityBlankRx) {
        // Arity 0 tells the Kotlin Lambda base this function takes no arguments.
        super(0);
        this.activity = activityBlankRx;
    }

    @Override 
    public Object invoke() {
        runBlock();
        return Unit.INSTANCE;
    }

    public final void runBlock() {
        PreferenceActivitySingleKt.askForOverlayPermissionBecauseOfAndroid10KtAndSubscribe(this.activity);
    }
}

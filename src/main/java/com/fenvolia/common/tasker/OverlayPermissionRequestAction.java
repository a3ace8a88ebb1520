package com.fenvolia.common.tasker;

import com.fenvolia.reactive.ActivityBlankRx;

import functions.Invokable0;
import lambdas.LambdaBase;
import runtime.NoResult;

final class OverlayPermissionRequestAction extends LambdaBase implements Invokable0 {
    final ActivityBlankRx activity;

    OverlayPermissionRequestAction(ActivityBlankRx activityBlankRx) {
        super(0);
        this.activity = activityBlankRx;
    }

    @Override 
    public Object invoke() {
        runBlock();
        return NoResult.VALUE;
    }

    public final void runBlock() {
        PreferenceActivitySingleKt.askForOverlayPermissionBecauseOfAndroid10Kt(this.activity).await();
    }
}

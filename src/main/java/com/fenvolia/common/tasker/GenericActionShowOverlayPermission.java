package com.fenvolia.common.tasker;

import android.content.Context;

import actions.AppAction;
import rxactivity.ActivityBlankRxLauncher;

public final class GenericActionShowOverlayPermission extends AppAction {
    @Override
    public void execute(Context context) {
        ActivityBlankRxLauncher.launch(new OverlayPermissionRxAction(context));
    }
}

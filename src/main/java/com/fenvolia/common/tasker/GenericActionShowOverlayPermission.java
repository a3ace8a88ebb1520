/*
 * Launches a blank reactive activity and passes it, once emitted, to OverlayPermissionRxAction for
 * the overlay permission request.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import actions.AppAction;
import com.fenvolia.reactive.ActivityBlankRx;

public final class GenericActionShowOverlayPermission extends AppAction {
    @Override
    public void execute(Context context) {
        ActivityBlankRx.COMPANION.launch(null).subscribe(new OverlayPermissionRxAction(context)::invoke);
    }
}

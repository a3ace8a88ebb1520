/*
 * Keeps a stored on/off setting for notifying about action errors, and posts a notification asking
 * for the draw-over-other-apps permission when it is missing. The getter and setter pair both go
 * through one preference delegate under the key config_notify_action_errors.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import com.fenvolia.common.BooleanPreferenceDelegate;
import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common8.NotificationInfo;

import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class UtilKt {
    /**
     * The single store behind getNotifyTaskerActionErrors and setNotifyTaskerActionErrors; both
     * pass it the property at index 0 of $$delegatedProperties.
     */
    private static final BooleanPreferenceDelegate notifyTaskerActionErrorsDelegate = new BooleanPreferenceDelegate(true, null, "config_notify_action_errors", null, 10, null);
    /**
     * Property metadata handed to the delegate on every get and set; it holds exactly one entry.
     */
    static final /* synthetic */ KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty0(new MutablePropertyReference0Impl(UtilKt.class, "notifyTaskerActionErrors", "getNotifyTaskerActionErrors()Z", 1))};
    private static final String overlayPermissionIdAndroid10 = "overlaypermissionsandroid10missing";

    /**
     * Returns true at once when the permission is already held. Otherwise it posts a notification
     * whose action opens GenericActionShowOverlayPermission and returns false, so callers can tell
     * the permission is still missing.
     */
    public static final boolean notifyMissingAndroid10OverlayPermission(Context context) {
        if (com.fenvolia.common.Util.hasDrawOverlayPermission()) {
            return true;
        }
        new NotificationInfo(context).setId(overlayPermissionIdAndroid10).setTitle("Android 10 Overlay Permission").setText("Please click here. Starting in Android 10 " + MiscUtilsKt.getAppName(context) + " needs permission to draw over other apps.").setActionActivity(new GenericActionShowOverlayPermission()).setChannelId("Overlay Permission Android 10").setPriority(2).setDefaultSound().setVibrationPattern("0,1000,0,2000").notifyAutomaticType();
        return false;
    }

    public static final boolean getNotifyTaskerActionErrors() {
        return notifyTaskerActionErrorsDelegate.getValue(null, $$delegatedProperties[0]);
    }

    public static final void setNotifyTaskerActionErrors(boolean notify) {
        notifyTaskerActionErrorsDelegate.setValue(null, $$delegatedProperties[0], notify);
    }
}

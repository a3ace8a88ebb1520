/*
 * Sends a text command to another app's service through an explicit component intent and turns
 * failures into a result or a specific exception. If the start fails, it asks the package manager
 * whether the service resolves at all. If it does not, the method returns false; if it does but
 * the send permission is missing, it throws SecurityException; otherwise it wraps the original
 * error.
 */
package com.fenvolia.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

public final class TaskerCommandSender {
    public static final boolean sendCommand(Context context, String command) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(command, "command");
        // Empty commands are rejected before any intent is built.
        if (command.length() == 0) {
            throw new RuntimeException("Empty command");
        }
        Intent intent = new Intent();
        intent.setClassName("net.dinglisch.android.taskerm", "com.fenvolia.taskerm.command.ServiceSendCommand");
        intent.putExtra("command", command);
        try {
            // From SDK 26 the service is started as a foreground service; earlier versions use
            // startService.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            return true;
        } catch (Throwable e) {
            // Any Throwable is caught here, including a SecurityException raised by the start call
            // itself.
            List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(intent, 0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(queryIntentServices, "packageManager.queryIntentServices(intent, 0)");
            if (queryIntentServices.size() == 0) {
                return false;
            }
            if (!hasTaskerPermission(context)) {
                throw new SecurityException("No permission to send Tasker Command");
            }
            throw new RuntimeException("Couldn't send command", e);
        }
    }

    public static final boolean hasTaskerPermission(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
        // Below SDK 23 permissions are granted at install time, so the check is skipped and true
        // is returned.
        if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}

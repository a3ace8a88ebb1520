package com.fenvolia.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

public final class TaskerCommandSender {
    public static final boolean sendCommand(Context $this$taskerCommandSender, String command) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$taskerCommandSender, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(command, "command");
        if (command.length() == 0) {
            throw new RuntimeException("Empty command");
        }
        Intent intent = new Intent();
        intent.setClassName("net.dinglisch.android.taskerm", "com.fenvolia.taskerm.command.ServiceSendCommand");
        intent.putExtra("command", command);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                $this$taskerCommandSender.startForegroundService(intent);
            } else {
                $this$taskerCommandSender.startService(intent);
            }
            return true;
        } catch (Throwable e) {
            List<ResolveInfo> queryIntentServices = $this$taskerCommandSender.getPackageManager().queryIntentServices(intent, 0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(queryIntentServices, "packageManager.queryIntentServices(intent, 0)");
            List resolveInfo = queryIntentServices;
            if (resolveInfo.size() == 0) {
                return false;
            }
            if (!hasTaskerPermission($this$taskerCommandSender)) {
                throw new SecurityException("No permission to send Tasker Command");
            }
            throw new RuntimeException("Couldn't send command", e);
        }
    }

    public static final boolean hasTaskerPermission(Context $this$hasTaskerPermission) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$hasTaskerPermission, "<this>");
        if (Build.VERSION.SDK_INT < 23 || $this$hasTaskerPermission.checkSelfPermission("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}

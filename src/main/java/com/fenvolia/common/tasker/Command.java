/*
 * Sends a command string through two channels: first TaskerCommandSender, then, if the hub package
 * is installed, its command service. When that service cannot be resolved, SendCommandAction is
 * used instead. The return value only tells whether the hub package exists, not whether either
 * send succeeded. On API 23 and above, a missing send permission posts a notification. Its action
 * either requests the permission or, if it was denied permanently, opens the app's settings page.
 */
package com.fenvolia.common.tasker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import kotlin.Unit;

import com.fenvolia.autoapps.SendCommandAction;
import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common.TaskerCommandSender;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.common8.SdkVersion;
import com.fenvolia.common8.ServiceStarter;

import actions.AppAction;
import app.info.TextItem;

import com.fenvolia.reactive.ActivityBlankRx;

public class Command extends AutoCommand {
    /**
     * An empty command returns false and sends nothing. A failure on the first channel never stops
     * the second: a SecurityException raises the notification and any other Throwable is
     * swallowed.
     */
    public static boolean sendCommandToAutoApps(Context context, String command) {
        if(com.fenvolia.common.Util.isEmpty(command))
            return false;
        boolean isAutoApps;
        try {
            TaskerCommandSender.sendCommand(context, command);
        } catch (SecurityException e) {
            if(SdkVersion.isAtLeast(23)) {
                new NotificationInfo(context)
                        .setId("RequestPermissionforTaskerCommands")
                        .setTitle("Tasker Commands")
                        .setText("Click here to grant permission to trigger the \"Command\" event in Tasker")
                        .setAction(new GenericActionRequestTaskerCommandsPermission())
                        .setChannelName("Tasker Commands").setPriority(2).setImportance(5).setVibrationPattern("0,100,1000,300").setDismissOnTouch(true)
                        .notifyAutomaticType();
            }
        } catch (Throwable e) {

        }
        try {
            // Throws NameNotFoundException when the hub is not installed, which makes the result
            // false.
            ApplicationInfo autoAppsPackageInfo = context.getPackageManager().getApplicationInfo("com.fenvolia.autoappshub", 0);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.fenvolia.autoappshub",
                    "com.fenvolia.autoappshub.service.ServiceAutoAppsCommands"));
            intent.putExtra(EXTRA_COMMAND_TEXT, command);
            // The explicit component resolves only if the installed hub exposes that service; an
            // empty query falls back to SendCommandAction.
            boolean isExplicitService = context.getPackageManager()
                    .queryIntentServices(intent, 0).size() != 0;
            if (!isExplicitService) {
                TextItem textItem = new TextItem(command);
                new SendCommandAction(context).send(textItem);
            } else {
                ServiceStarter.startServiceForTarget(context, autoAppsPackageInfo, intent);
            }

            isAutoApps = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAutoApps = false;
        }
        return isAutoApps;
    }

    /**
     * The notification's action: it runs its work inside a blank activity, because requesting a
     * permission needs an activity.
     */
    public static class GenericActionRequestTaskerCommandsPermission extends AppAction{
        @Override
        public void execute(Context context) {
            ActivityBlankRx.COMPANION.launch(null).map(activity -> {
                // When the permission was denied permanently, no dialog can be shown, so the app's
                // details settings page opens instead.
                if(MiscUtilsKt.isPermissionDeniedPermanently(activity, "net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND")) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }else {
                    activity.requestPermissions(new String[]{"net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND"}, 123);
                    MiscUtilsKt.markPermissionAsked( "net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND") ;
                }
                return Unit.INSTANCE;
            }).subscribe();
        }
    }

    /**
     * Extra key that carries the command text to the hub service.
     */
    public static final String EXTRA_COMMAND_TEXT = "EXTRA_COMMAND_TEXT";

    public Command(String s) {
        super(s);
    }
}

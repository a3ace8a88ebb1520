/*
 * IntentService that passes a command string to Command.sendCommandToAutoApps on its worker
 * thread, one intent at a time. It also builds a PendingIntent that starts the service with that
 * command as an extra.
 */
package com.fenvolia.common.tasker;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common8.NotificationInfo;

public class ServiceAutoAppsCommand extends IntentService {
    private static final String EXTRA_COMMAND = "com.fenvolia.common.tasker.extra.COMMAND";

    public static PendingIntent getPendingIntent(Context context, String command) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setComponent(new ComponentName(context, ServiceAutoAppsCommand.class));
        broadcastIntent.putExtra(EXTRA_COMMAND, command);
        // Android ignores extras when matching PendingIntents, so the request code from
        // NotificationInfo.getAutoId is what tells apart pending intents carrying different
        // commands.
        return PendingIntent.getService(context, NotificationInfo.getAutoId(context), broadcastIntent, MiscUtilsKt.getPendingIntentFlags(0));
    }

    public ServiceAutoAppsCommand() {
        super("ServiceAutoAppsCommand");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may pass a null intent, and such a call sends nothing.
        if (intent != null) {
            // If the extra is missing, null is passed on as the command.
            Command.sendCommandToAutoApps(this, intent.getStringExtra(EXTRA_COMMAND));
        }
    }
}

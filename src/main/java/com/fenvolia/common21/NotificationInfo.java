/*
 * Finds a notification action that accepts remote input and fires it with reply text. getReply
 * scans the wearable-extender actions of a posted notification. It bundles the first action's
 * remote inputs, the notification extras and the action's PendingIntent into a NotificationAction.
 * reply writes the text under the first input's result key, attaches the results to a fresh Intent
 * and sends the PendingIntent. It reports success, or a coded failure, as an ActionFireResult. The
 * StatusBarNotification overload chains the two calls.
 */
package com.fenvolia.common21;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common8.NotificationAction;
import com.fenvolia.common8.SdkVersion;
import com.fenvolia.log.ActivityLogTabs;

import compat.ActionCompat;

public class NotificationInfo extends com.fenvolia.common8.NotificationInfo {

    public NotificationInfo(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static NotificationAction getReply(final Context context, final StatusBarNotification sbn) {
        // On devices before Lollipop, or with a null notification, nothing is scanned and null is
        // returned.
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP) && sbn != null)
            try {
                // Only the actions exposed by the WearableExtender are checked, in order. The
                // first one with at least one remote input wins.
                for (Notification.Action action : new Notification.WearableExtender(sbn.getNotification()).getActions()) {
                    RemoteInput[] inputs = ActionCompat.getRemoteInputs(action);
                    if (inputs != null && inputs.length > 0) {
                        return new NotificationAction(inputs, sbn.getNotification().extras, action.actionIntent);
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures are only written to the activity log under the Notifications
                // tab. Other exceptions go to Util.handleException, and both cases fall through to
                // return null.
                ActivityLogTabs.addLog(context, "Error getting reply info: " + e.toString(), "Notifications");
            } catch (Exception e) {
                Util.handleException(context, e);
            }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ActionFireResult reply(final Context context, final StatusBarNotification sbn, final String text) {
        // When getReply finds nothing, the null it returns makes the other overload report
        // "noargs".
        return reply(context, getReply(context, sbn), text);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ActionFireResult reply(final Context context, final NotificationAction reply, final String text) {
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            if (reply != null) {
                // Only the first remote input receives the text. Any further inputs in the array
                // get no value from this bundle.
                reply.extras.putCharSequence(reply.remoteInputs[0].getResultKey(), text);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Copies the bundle's value for each input's result key into the intent as
                // remote-input results, which the receiving app reads as the reply.
                RemoteInput.addResultsToIntent(reply.remoteInputs, intent, reply.extras);
                try {
                    // The intent passed here is filled into the PendingIntent's own intent on
                    // send, so the results reach the target. Request code 0 is used.
                    reply.actionIntent.send(context, 0, intent);
                    return new ActionFireResult(true);
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent is reported with the code "cancelled" rather than
                    // thrown.
                    return new ActionFireResult(false, "cancelled", "Can't perform Intercepted action. It has been cancelled.");
                }
            } else
                return new ActionFireResult(false, "noargs", "Didn't get remote input");
        } else return new ActionFireResult(false, "minapi", "You need Lollipop or above to use replies");
    }
}

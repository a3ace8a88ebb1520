/*
 * Holder with public fields for a notification action's remote inputs, extras bundle and action
 * PendingIntent; the constructor stores the references as given.
 */
package com.fenvolia.common8;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;

public class NotificationAction extends ActionBase {
    public RemoteInput[] remoteInputs;
    public Bundle extras;
    public PendingIntent actionIntent;

    public NotificationAction(RemoteInput[] remoteInputs, Bundle extras, PendingIntent actionIntent) {
        this.remoteInputs = remoteInputs;
        this.extras = extras;
        this.actionIntent = actionIntent;
    }
}

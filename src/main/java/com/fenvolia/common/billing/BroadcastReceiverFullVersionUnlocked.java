/*
 * Handles a license broadcast by announcing the unlock once, with a toast and a notification, then
 * calling onUnlocked. That hook does nothing by default and is meant for subclasses to override.
 */
package com.fenvolia.common.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvolia.common.IconIds;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;

public class BroadcastReceiverFullVersionUnlocked extends BroadcastReceiver {
    private static String showFullNotKey = "showfullnot";

    protected void onUnlocked(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only when the "islicensed" extra names this app's package and the showFullNotKey
        // preference is not yet set. Storing true under that key afterwards keeps later broadcasts
        // from repeating the announcement.
        if (intent.hasExtra("islicensed") && intent.getStringExtra("islicensed").equals(context.getPackageName()) && !PreferenceStorage.getBoolean2(context, showFullNotKey)) {
            Toast.makeText(context, "You are now running the full version!", 1).show();
            Util.showNotification(context, IconIds.notificationIcon, "Full version unlocked!", "You are now running the full version. Enjoy!");
            PreferenceStorage.setBoolean(context, showFullNotKey, true);
            onUnlocked(context);
        }
    }
}

/*
 * Base for one AutoApps message type, used both to recognise incoming intents and to build
 * outgoing ones. Subclasses supply the action string, the extras, the reaction on receipt and a
 * direction that decides how send addresses the intent.
 */
package com.fenvolia.autoapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.log.ActivityLogTabs;

import app.info.ItemBase;

public abstract class BroadcastReceiverAutoAppsAction<TArgs extends ItemBase> {
	protected Context context;
	public BroadcastReceiverAutoAppsAction(Context context)
	{
		this.context = context;
	}

	public boolean handle(Intent intent) {
        // Compares against the exact action string; an intent with no action gives false.
        if (getActionName().equals(intent.getAction())) {
            processIntent(intent);
            return true;
        } else return false;
    }

    public void send(TArgs args){
        Intent intent = new Intent(getActionName());
        populateIntent(intent, args);
        // Only app-to-AutoApps messages are pinned to the hub's receiver, while the other
        // direction keeps whatever component populateIntent set.
        if (getDirection() ==  BroadcastReceiverAutoAppsAction.Direction.AppToAutoApps) {
            setTargetComponent(intent, args);
        }
        context.sendBroadcast(intent);
    }

    public void setTargetComponent(Intent intent, TArgs args) {
        intent.setComponent(new ComponentName("com.fenvolia.autoappshub", "com.fenvolia.autoappshub.broadcastreceiver.BroadcastReceiverAutoApps"));
    }

    protected abstract void processIntent(Intent intent);

	public abstract String getActionName();
	public abstract void populateIntent(Intent intent, TArgs args);
    protected abstract Direction getDirection();

	protected void log(String s) {
		ActivityLogTabs.addLogChecked(
				context,
				s,
				true,
				PreferenceKeys.autoAppsLog,
				"AutoApps");
	}
    protected enum Direction {
        AutoAppsToApp, AppToAutoApps;
    }
}

/*
 * Enables or disables this app's ActivityLaunchApp component when AutoApps broadcasts the matching
 * action, and can build the same message aimed at another app's receiver.
 */
package com.fenvolia.autoapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.info.AppItem;

public class EnableDisableAppAction extends
		BroadcastReceiverAutoAppsAction<AppItem> {

	@Override
	protected void processIntent(Intent intent) {
		// A missing extra defaults to true, so the component is enabled unless disabling is asked
		// for.
		boolean enable = intent.getBooleanExtra("com.fenvolia.autoapps.EXTRA_ENABLE_DISABLE", true);
		setComponentEnabled(context, new ComponentName(context.getPackageName(), ActivityLaunchApp.class.getName()), enable);	
	}

	@Override
	public void populateIntent(Intent intent, AppItem app) {
		// The target package comes from the item's effective package name, with the class name of
		// this app's receiver.
		intent.setComponent(new ComponentName(app.app.getEffectivePackageName(), BroadcastReceiverAutoApps.class.getName()));
		intent.putExtra("com.fenvolia.autoapps.EXTRA_ENABLE_DISABLE", app.enabled);
	}

	public EnableDisableAppAction(Context context) {
		super(context);
	}
	
	public static void setComponentEnabled(Context context, ComponentName possibleComponent, boolean enable) {
		// DONT_KILL_APP changes the component state without the package manager killing the
		// running process.
		int enabled = enable ?  PackageManager.COMPONENT_ENABLED_STATE_ENABLED :  PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		context.getPackageManager().setComponentEnabledSetting(possibleComponent, enabled, PackageManager.DONT_KILL_APP);
	}

	@Override
	public String getActionName() {
		return "com.fenvolia.autoapps.ACTION_ENABLE_DISABLE_APP";
	}

	@Override
	protected Direction getDirection() {
		return Direction.AutoAppsToApp;
	}
}

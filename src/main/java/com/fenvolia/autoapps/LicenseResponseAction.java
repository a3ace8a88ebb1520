/*
 * Handles the hub's license reply: stores the flag in preferences, announces a positive answer to
 * listeners and logs the result. The static isLicensed and setLicensed read and write that same
 * preference, which BroadcastReceiverAutoApps.checkLicense reads after sending its request.
 */
package com.fenvolia.autoapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PreferenceStorage;

import app.info.FlagItem;
import appinfo.LicensedEvent;

import android.support.v4.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;

public class LicenseResponseAction extends
		BroadcastReceiverAutoAppsAction<FlagItem> {

	@Override
	protected void processIntent(Intent intent) {
		// A missing extra counts as unlicensed, and that false is still stored, overwriting an
		// earlier true.
		boolean isLicensed = intent.getBooleanExtra("com.fenvolia.autoapps.EXTRA_IS_LICENSED", false);
		setLicensed(context, isLicensed);
        // Only a positive answer is announced, on both EventBus and a local broadcast named
        // islicensed, so listeners of either kind see it.
        if (isLicensed) {
            EventBus.getDefault().post(new LicensedEvent());
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("islicensed"));
        }
		log("Got License response from AutoApps. Is licensed: " + isLicensed);
	}

	@Override
	public void populateIntent(Intent intent, FlagItem license) {
		// license.name is used as the target package, sending the reply straight to that app's
		// receiver.
		intent.setComponent(new ComponentName(license.name, BroadcastReceiverAutoApps.class.getName()));
		intent.putExtra("com.fenvolia.autoapps.EXTRA_IS_LICENSED", license.enabled);
	}

	public LicenseResponseAction(Context context) {
		super(context);
	}
	
	public static boolean isLicensed(Context context)
	{
		// Returns false until a response has been stored; the preference key reuses the extra's
		// name.
		return PreferenceStorage.getBooleanOr(context, "com.fenvolia.autoapps.EXTRA_IS_LICENSED", false);		
	}
	
	public static void setLicensed(Context context, boolean isLicensed)
	{
		PreferenceStorage.setBoolean(context, "com.fenvolia.autoapps.EXTRA_IS_LICENSED", isLicensed);
	}

	@Override
	public String getActionName() {
		return "com.fenvolia.autoapps.ACTION_CHECK_AUTOAPPS_LICENSE_RESPONSE";
	}

	@Override
	protected Direction getDirection() {
		return Direction.AutoAppsToApp;
	}
}

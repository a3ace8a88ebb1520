/*
 * Outgoing request asking the AutoApps hub to check a package's license, carrying only that
 * package name; incoming intents with this action are ignored.
 */
package com.fenvolia.autoapps;

import android.content.Context;
import android.content.Intent;

import app.info.NameItem;

public class CheckLicenseAction extends
		BroadcastReceiverAutoAppsAction<NameItem> {

	public CheckLicenseAction(Context context) {
		super(context);
	}

	@Override
	protected void processIntent(Intent intent) {

	}

	@Override
	public String getActionName() {
		return "com.fenvolia.autoapps.ACTION_CHECK_AUTOAPPS_LICENSE";
	}

	@Override
	protected Direction getDirection() {
		return Direction.AppToAutoApps;
	}

	@Override
	public void populateIntent(Intent intent, NameItem app) {
		intent.putExtra("com.fenvolia.autoapps.EXTRA_PACKAGE_NAME", app.name);
	}

	/**
	 * Sends first and logs afterwards; the reply uses a different action handled by
	 * LicenseResponseAction.
	 */
	public void sendCheckLicense(NameItem app) {
		super.send(app);
		log("Checking license in AutoApps");
	}
}

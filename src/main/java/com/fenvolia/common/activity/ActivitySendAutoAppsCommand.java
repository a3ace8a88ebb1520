/*
 * Forwards the intent's EXTRA_AUTOAPPS_COMMAND string to Command.sendCommandToAutoApps, then
 * finishes at once, so no screen stays open.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenvolia.common.tasker.Command;

public class ActivitySendAutoAppsCommand extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Command.sendCommandToAutoApps(this, getIntent().getStringExtra("EXTRA_AUTOAPPS_COMMAND"));
		finish();
	}

}

/*
 * Configuration screen for the command event, specialising the shared Tasker command activity with
 * this app's "ab" variable prefix, Command as its last-update class, and IntentCommand as the
 * plugin intent it edits.
 */
package com.fenvolia.autobubbles.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.autobubbles.intent.IntentCommand;
import com.fenvolia.common.tasker.Command;

public class ActivityConfigCommand extends com.fenvolia.common.tasker.ActivityConfigCommand {

	@Override
	protected Class<?> getLastUpdateClass() {
		return Command.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getVarNamePrefix() {
		return "ab";
	}

	@Override
	protected IntentCommand instantiateTaskerIntent() {
		return new IntentCommand(this);
	}

	@Override
	protected IntentCommand instantiateTaskerIntent(Intent intent) {
		return new IntentCommand(this,intent);
	}

}

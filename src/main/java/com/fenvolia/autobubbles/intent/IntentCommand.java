/*
 * Tasker command event plugin for this app. It uses the "ab" variable prefix and
 * ActivityConfigCommand as its editor, and reports as its last update what
 * LastReceivedCommandStore holds, which BubbleView writes when a bubble gesture with a command is
 * handled.
 */
package com.fenvolia.autobubbles.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autobubbles.activity.ActivityConfigCommand;
import com.fenvolia.common.tasker.LastReceivedCommand;

import java.util.HashMap;

import helpers.LastReceivedCommandStore;

public class IntentCommand extends com.fenvolia.common.tasker.IntentCommand
{


    @Override
    protected Class<?> getConfigActivity()
    {
        return ActivityConfigCommand.class;
    }

    @Override
    protected void addKeysToList()
    {
    	super.addKeysToList();
    }

    @Override
    protected String getVarNamePrefix()
    {
        return "ab";
    }

	@Override
	protected LastReceivedCommand getLastReceivedUpdate() {
		// Reads from the same store BubbleView writes to, passing this intent along with the
		// context.
		return LastReceivedCommandStore.getLastReceivedCommand(context, this);
	}

	@Override
	public void fillLocalVarsAndValues(HashMap<String, String> map) {
		super.fillLocalVarsAndValues(map);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder blurb) {
		super.appendToStringBlurb(blurb);
	}

	public IntentCommand(Context context) {
		super(context);
	}

	public IntentCommand(Context context, Intent intent) {
		super(context, intent);
	}
}

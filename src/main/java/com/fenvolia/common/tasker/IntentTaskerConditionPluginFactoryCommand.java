/*
 * A condition factory that knows one plugin type. An intent that isOfType reports as IntentCommand
 * yields a new IntentCommand, and every other intent yields null.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;

public class IntentTaskerConditionPluginFactoryCommand extends IntentTaskerConditionPluginFactory {
	public IntentTaskerConditionPluginFactoryCommand(Context context) {
        super(context);
    }

	@Override
	public IntentTaskerConditionPlugin get(Intent i){
		if (IntentTaskerPlugin.isOfType(context, i, IntentCommand.class)) {
            return new IntentCommand(context, i);
        }
        return null;
	}
}

/*
 * Binds the generic plugin factory to action plugins; subclasses supply get(Intent).
 */
package com.fenvolia.common.tasker;

import android.content.Context;

public abstract class IntentTaskerActionPluginFactory extends IntentTaskerPluginFactory<IntentTaskerActionPlugin> {
	public IntentTaskerActionPluginFactory(Context context) {
        super(context);
    }
}

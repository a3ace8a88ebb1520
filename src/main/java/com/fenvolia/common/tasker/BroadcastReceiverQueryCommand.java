/*
 * Binds the query receiver to the command condition-plugin factory, so queries are parsed as
 * command plugins.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

public class BroadcastReceiverQueryCommand extends BroadcastReceiverQuery {
    Context context;

    @Override
    protected IntentTaskerConditionPluginFactoryCommand getIntentFactory(Context context) {
        return new IntentTaskerConditionPluginFactoryCommand(context);
    }

}

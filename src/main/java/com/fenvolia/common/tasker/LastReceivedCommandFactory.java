/*
 * Creates LastReceivedCommand instances for the shared store. On each set, it forwards the
 * command's message through Command.sendCommandToAutoApps unless the app's package is the one
 * named here, then stores the command.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import com.fenvolia.common8.LastUpdateStore;

public class LastReceivedCommandFactory extends LastUpdateStore<Command, LastReceivedCommand> {
    @Override
    public LastReceivedCommand instantiateLastUpdate(Context context, Command command) {
        // Instances built here always have justRequested set to true.
        return new LastReceivedCommand(context, command, true);
    }

    @Override
    public void setLastUpdate(Context context, Command lastUpdateNew) {
        // The message is forwarded before super stores the update, so forwarding runs even if
        // storing fails afterwards.
        if (!context.getPackageName().equals("com.fenvolia.autoappshub")) {
            Command.sendCommandToAutoApps(context, lastUpdateNew.getMessage());
        }
        super.setLastUpdate(context, lastUpdateNew);
    }
}

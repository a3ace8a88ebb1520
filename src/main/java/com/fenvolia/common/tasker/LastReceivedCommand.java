/*
 * Keeps the most recent Command through one static LastReceivedCommandFactory shared by all
 * callers, and adapts TaskerUpdate to commands. It sets the log target, the config activity, the
 * display name and turns on passthrough data. Reads come from the condition plugin's passthrough
 * data, and writes go through the factory's setLastUpdate.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common8.TaskerUpdate;
import com.fenvolia.log.ActivityLogTabs;

public class LastReceivedCommand extends TaskerUpdate<Command> {
    /**
     * Static, so every reader and writer in the process uses the same store.
     */
    private static LastReceivedCommandFactory lastReceivedCommand = new LastReceivedCommandFactory();

    public static Command getLastReceivedCommand(IntentTaskerConditionPlugin taskerPlugin) {
        // Command.class tells the store which type to rebuild from the passthrough data.
        return lastReceivedCommand.getLastUpdateFromPassthroughData(taskerPlugin, Command.class);
    }

    public static void setLastReceivedCommand(Context context, Command lastUpdateNew) {
        lastReceivedCommand.setLastUpdate(context, lastUpdateNew);
    }

    @Override
    protected void insertLog(String log) {
        // Log lines go to the "Commands" tab, subject to the PreferenceKeys.LOG_COMMANDS setting
        // checked by addLogChecked.
        ActivityLogTabs.addLogChecked(this.context, log, false, PreferenceKeys.LOG_COMMANDS, "Commands");
    }

    @Override
    protected Class<?> getActivityConfigClass() {
        return ActivityConfigCommand.class;
    }

    @Override
    protected String getUpdateTypeName() {
        return "Last Command";
    }

    protected LastReceivedCommand(Context context, Command commandNew, boolean justRequested) {
        super(context, commandNew, justRequested);
    }

    protected LastReceivedCommand(Context context, Command commandNew, boolean requestVar, boolean justRequested) {
        super(context, commandNew, requestVar, justRequested);
    }

    @Override
    protected boolean addPassthroughData() {
        // Returning true turns on the passthrough data that getLastReceivedCommand reads from.
        return true;
    }
}

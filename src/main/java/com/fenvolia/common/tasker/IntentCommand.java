/*
 * Tasker event condition that fires when the last received command matches a configured filter
 * with case-insensitive, exact and regex options. The command comes from LastReceivedCommand
 * through getUpdateSpecific and is read back as a Command. isConditionSatisfied tests and logs the
 * match, and fillLocalVarsAndValues uses the same filter arguments to export match variables and,
 * when names are set, values from the command part. All settings are stored as Tasker values under
 * PreferenceKeys and shown in the blurb.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.log.ActivityLogTabs;

import java.util.ArrayList;
import java.util.HashMap;

public class IntentCommand extends IntentTaskerConditionPlugin {
    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addStringKey(PreferenceKeys.keyCommand);
        addBooleanKey(PreferenceKeys.keyCommandCaseInsensitive);
        addBooleanKey(PreferenceKeys.keyCommandExact);
        addBooleanKey(PreferenceKeys.keyCommandRegex);
        addStringKey(PreferenceKeys.keyVariableNames);
        addBooleanKey(PreferenceKeys.keyVariableArray);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder stringBuilder) {
        super.appendToStringBlurb(stringBuilder);
        // Only non-null settings appear; the option and variable labels come from string
        // resources.
        appendIfNotNull(stringBuilder, "Command Filter", getCommand());
        appendIfNotNull(stringBuilder, context.getString(PreferenceKeys.labelCaseInsensitive), getCommandCaseInsensitive());
        appendIfNotNull(stringBuilder, context.getString(PreferenceKeys.labelExact), getCommandExact());
        appendIfNotNull(stringBuilder, context.getString(PreferenceKeys.labelRegex), getCommandRegex());
        appendIfNotNull(stringBuilder, getString(PreferenceKeys.labelVariableNames), getVariableNames());
        appendIfNotNull(stringBuilder, getString(PreferenceKeys.labelVariableArray), getVariableArray());
    }

    @Override
    public void fillLocalVarsAndValues(HashMap<String, String> map) {
        super.fillLocalVarsAndValues(map);
        AutoCommand lastCommand = getUpdateFromLastReceivedUpdate();
        // Without a received command or message, only the superclass variables are added.
        if (lastCommand == null || lastCommand.getMessage() == null)
            return;
        String command = lastCommand.getMessage();
        // Passes the same filter, constant string and option flags as isConditionSatisfied, so
        // both see the same match.
        com.fenvolia.common.Util.fillMatchVariables(context, command, getCommand(), "5!#!NIDA", getCommandExact(), getCommandCaseInsensitive(), getCommandRegex(), map);
        // Named variables are filled from the command part of getMessageAndCommand, not from the
        // whole message, with the array flag passed along.
        if (getVariableNames()!=null)
            IntentTaskerActionPlugin.setVarsAndValuesFromNamesAndValues(map, getVariableNameList(), lastCommand.getMessageAndCommand().getCommand(), getVariableArray());
    }

    @Override
    public boolean isConditionSatisfied() {
        // A missing command or message leaves matches false, and the log then shows null for the
        // command.
        AutoCommand lastCommand = getUpdateFromLastReceivedUpdate();
        String command = null;
        boolean matches = false;
        if (lastCommand != null && lastCommand.getMessage() != null) {
            command = lastCommand.getMessage();
            matches = com.fenvolia.common.Util.matchesFilter(context, command, getCommand(), "5!#!NIDA", getCommandExact(), getCommandCaseInsensitive(), getCommandRegex());
        }

        // Logs every evaluation, matching or not, to the command log tab.
        ActivityLogTabs.addLogChecked(context, String.format("'%s' matches '%s': %s", command, getCommand(), matches), true, PreferenceKeys.logTabCommand, "Command Match");
        return matches;
    }

    @Override
    protected Class<?> getConfigActivity() {
        return ActivityConfigCommand.class;
    }

    @Override
    protected Object getUpdateSpecific() {
        // Supplies the last received command looked up for this condition.
        return LastReceivedCommand.getLastReceivedCommand(this);
    }

    @Override
    public Command getUpdateFromLastReceivedUpdate() {
        // Narrows the superclass result with a cast.
        return (Command)super.getUpdateFromLastReceivedUpdate();
    }

    @Override
    protected String getVarNamePrefix() {
        return getString(PreferenceKeys.varNamePrefixCommand);
    }

    @Override
    protected boolean isEvent() {
        return true;
    }

    @Override
    protected boolean isTaskerEvent() {
        return true;
    }

    public IntentCommand(Context context) {
        super(context);
    }

    public IntentCommand(Context context, Intent intent) {
        super(context, intent);
    }

    public String getCommand() {
        return getTaskerValue(PreferenceKeys.keyCommand);
    }

    /**
     * The three option flags read as false when not set.
     */
    public Boolean getCommandCaseInsensitive() {
        return getTaskerValue(PreferenceKeys.keyCommandCaseInsensitive, false);
    }

    public Boolean getCommandExact() {
        return getTaskerValue(PreferenceKeys.keyCommandExact, false);
    }

    public Boolean getCommandRegex() {
        return getTaskerValue(PreferenceKeys.keyCommandRegex, false);
    }

    public void setCommand(String command) {
        setTaskerValue(PreferenceKeys.keyCommand, command);
    }

    public void setCommandCaseInsensitive(Boolean commandCaseInsensitive) {
        setTaskerValue(PreferenceKeys.keyCommandCaseInsensitive, commandCaseInsensitive);
    }

    public void setCommandExact(Boolean commandExact) {
        setTaskerValue(PreferenceKeys.keyCommandExact, commandExact);
    }

    public void setCommandRegex(Boolean commandRegex) {
        setTaskerValue(PreferenceKeys.keyCommandRegex, commandRegex);
    }

    /**
     * Converts the stored names with Util.toList; fillLocalVarsAndValues calls it only when names
     * are set.
     */
    public ArrayList<String> getVariableNameList() {
        return com.fenvolia.common.Util.toList(getVariableNames());
    }

    public String getVariableNames() {
        return getTaskerValue(PreferenceKeys.keyVariableNames);
    }

    public void setVariableNames(String variableNames) {
        setTaskerValue(PreferenceKeys.keyVariableNames, variableNames);
    }

    public Boolean getVariableArray() {
        return getTaskerValue(PreferenceKeys.keyVariableArray, false);
    }

    public void setVariableArray(Boolean variableArray) {
        setTaskerValue(PreferenceKeys.keyVariableArray, variableArray);
    }
}

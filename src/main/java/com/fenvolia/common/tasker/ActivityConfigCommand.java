/*
 * Builds the settings screen for a command-matching action. onCreate looks up the command text and
 * its matching options, then recomputes which options are enabled whenever the command text
 * changes or the regex, exact or case-insensitive checkbox is tapped, and once at startup.
 * fillManualVarNames lists the variables the action offers: the superclass's first, then, if
 * addCommandVariables allows it, regex group names from the command and the variables declared on
 * Command, and last the names the user entered. The remaining overrides fix this screen's
 * behaviour: no trial, never lite, a 20-second plugin timeout and no separate full-version
 * package.
 */
package com.fenvolia.common.tasker;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.PreferenceKeys;

import java.util.ArrayList;

import callbacks.Callback;

public abstract class ActivityConfigCommand<TIntent extends IntentCommand> extends PreferenceActivitySingleInAppFullVersion<TIntent> {

    protected EditTextPreference commandPref;
    protected EditTextPreference variablenamesPref;
    protected CheckBoxPreference variablearrayPref;
    protected CheckBoxPreference commandexactPref;
    protected CheckBoxPreference commandcaseinsensitivePref;
    protected CheckBoxPreference commandregexPref;



    /**
     * Reads the command text already stored in the preference, for callers that have no new value
     * at hand.
     */
    protected void manageEnabledPrefsCommand()
    {
        manageEnabledPrefsCommand(commandPref.getText());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        commandPref = (EditTextPreference) findPreference(getString(PreferenceKeys.COMMAND));
        commandcaseinsensitivePref = (CheckBoxPreference) findPreference(getString(PreferenceKeys.COMMAND_CASE_INSENSITIVE));
        commandexactPref = (CheckBoxPreference) findPreference(getString(PreferenceKeys.COMMAND_EXACT));
        commandregexPref = (CheckBoxPreference) findPreference(getString(PreferenceKeys.COMMAND_REGEX));
        variablenamesPref = (EditTextPreference) findPreference(getString(PreferenceKeys.VARIABLE_NAMES));
        variablearrayPref = (CheckBoxPreference) findPreference(getString(PreferenceKeys.VARIABLE_ARRAY));
        // A change listener runs before the new text is saved, so newValue is passed on instead of
        // reading commandPref, which still holds the old text.
        commandPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String text=(String) newValue;
                manageEnabledPrefsCommand(text);
                return true;
            }
        });
        // Each checkbox gets its own listener instance. Every one of them re-reads the saved
        // command and recomputes which options are enabled.
        commandcaseinsensitivePref.setOnPreferenceClickListener(getChangeListenerSubject());
        commandexactPref.setOnPreferenceClickListener(getChangeListenerSubject());
        commandregexPref.setOnPreferenceClickListener(getChangeListenerSubject());
        // Sets the initial enabled state from the saved command before the user changes anything.
        manageEnabledPrefsCommand();
    }

    /**
     * Entries are added in call order: superclass names first, then names derived from the
     * command, then names from the variable-name list together with the array flag.
     */
    @Override
    protected void fillManualVarNames(TIntent intentCommand, ArrayList<TaskerVariableClass> list) {
        super.fillManualVarNames(intentCommand, list);
        if (addCommandVariables(intentCommand))
        {
            fillRegexGroupNames(intentCommand.getCommandRegex(), intentCommand.getCommand(), list);
            addVars(Command.class,list);
        }
        PreferenceActivitySingle.fillVarNamesFromNamesAndValues(list, intentCommand.getVariableNameList(), intentCommand.getVariableArray());
    }

    /**
     * Passes the command and the keys of the three matching checkboxes to manageEnabledPrefs,
     * which decides their enabled state.
     */
    protected void manageEnabledPrefsCommand(String command) {
        manageEnabledPrefs(command, PreferenceKeys.COMMAND_REGEX, PreferenceKeys.COMMAND_EXACT, PreferenceKeys.COMMAND_CASE_INSENSITIVE);
    }
    private Preference.OnPreferenceClickListener getChangeListenerSubject()
    {
        return new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                manageEnabledPrefsCommand();
                return true;
            }
        };
    }
    /**
     * Returns true here. Subclasses can override it to leave out the regex group names and the
     * Command variables.
     */
    protected boolean addCommandVariables(TIntent intentCommand)
    {
        return true;
    }

    @Override
    protected void notifyException(Throwable e) {
        com.fenvolia.common.Util.notifyException(context, e);
    }
    /**
     * 20000 ms, which is 20 seconds, whatever the command intent holds.
     */
    @Override
    protected int getPluginTimeoutMs(IntentCommand commandIntent) {
        return 20000;
    }

    @Override
    protected boolean shouldFinishWithTaskerIntentAfterAds() {
        return false;
    }

    @Override
    protected boolean isResultValid(IntentCommand result) {
        return true;
    }

    @Override
    protected String getSeparateFullVersionPackageName() {
        return null;
    }

    @Override
    protected boolean shouldCloseAfterAds() {
        return false;
    }

    @Override
    protected boolean shouldPurchaseThroughAutoApps() {
        return true;
    }

    @Override
    protected String getVarNamePrefix() {
        return getString(PreferenceKeys.VAR_NAME_PREFIX);
    }

    @Override
    protected boolean offerTrial() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.CONFIG_COMMAND;
    }

    /**
     * Reports "not lite" synchronously through the callback, matching isLite below.
     */
    @Override
    public void isLiteWithCheck(Callback<Boolean> callback) {
        callback.run(false);
    }

    @Override
    protected boolean isLite() {
        return false;
    }



}

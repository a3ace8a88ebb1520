/*
 * Base class for condition and event plugins. It tracks the chosen output fields and the request's
 * pass-through data and message id, and it turns an update object into local variables.
 * initFromIntent pulls the pass-through data from the incoming intent, and wasRequested tells
 * whether the original intent carried a message id. Callers test the condition through
 * isConditionSatisfiedBase, which refuses unlicensed alpha builds before calling the subclass's
 * isConditionSatisfied. The update is resolved by getUpdateFromLastReceivedUpdate and cached for
 * fillLocalVarsAndValues.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common8.TaskerUpdate;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class IntentTaskerConditionPlugin extends IntentTaskerPlugin {
    private int messageId;
    private Bundle passThroughData;
    /**
     * Filled on the first getTaskerVariables call and reused afterwards.
     */
    private ArrayList<TaskerVariableClass> taskerVariables;

    public IntentTaskerConditionPlugin(Context context) {
        super(context);
        // isEvent is abstract and is called here during construction, before the subclass's own
        // field initializers run, so an override must not read subclass fields.
        addNotRestoreSettingsExtra();
    }

    public IntentTaskerConditionPlugin(Context context, Intent i) {
        super(context, i);
        addNotRestoreSettingsExtra();
    }

    public IntentTaskerConditionPlugin(Context context, String type) {
        super(context, type);
        addNotRestoreSettingsExtra();
    }

    /**
     * Unlike the other constructors, this one does not add the no-restore extra.
     */
    public IntentTaskerConditionPlugin(Context context, Intent i, boolean isForegroundQuery) {
        super(context, i, isForegroundQuery);
    }

    public IntentTaskerConditionPlugin(Intent i) {
        super(i);
        addNotRestoreSettingsExtra();
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addSetKey(PreferenceKeys.fieldsToGet);
    }

    public void addNotRestoreSettingsExtra() {
        if (isEvent()){
            // Added only for events; the key is passed as a literal.
            putExtra("net.dinglisch.android.tasker.EXTRA_NSR_DEPRECATED", true);
        }
    }

    protected abstract boolean isEvent();

    @Override 
    public void fillLocalVarsAndValues(HashMap<String, String> localVarsAndValues) {
	    super.fillLocalVarsAndValues(localVarsAndValues);
	    Object update = getUpdateFromLastReceivedUpdate();
	    if (update != null) {
            // Unlike the action plugin, no field filter is passed, so every variable from the
            // update is added.
            localVarsAndValues.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, getVarNamePrefix(), update));
            IntentTaskerProperties properties = getProperties();
            if (properties!=null && IntentTaskerPropertiesWithUpdate.class.isAssignableFrom(properties.getClass())){
                ((IntentTaskerPropertiesWithUpdate)properties).fillLocalVarsAndValues(localVarsAndValues, update);
            }
        }
	}

    public boolean onCalledByBroadcastReceiverQuery(Intent i){
        return false;
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        super.appendToStringBlurb(sb);
        appendIfNotNull(sb, "Fields To Get",getFieldsToGetEntry());
    }

    public ArrayList<TaskerVariableClass> getSelectedTaskerVariables(){
        ArrayList<TaskerVariableClass> selectedTaskerVariables = new ArrayList<>();
        for(TaskerVariableClass variable : getTaskerVariables()){
            // Calls getFieldsToGet for every variable, so the stored list is read again each time.
            if (getFieldsToGet().contains(variable.getName())){
                selectedTaskerVariables.add(variable);
            }
        }
        return selectedTaskerVariables;
    }

    @Override
    protected ArrayList<String> getOnlyAddTheseTaskerVariables(){
        ArrayList<String> onlyShowVariables = getFieldsToGet();
        if (onlyShowVariables.size()==0)return null;
        return onlyShowVariables;
    }

    @Override
    public ArrayList<TaskerVariableClass> getTaskerVariables() {
        if (taskerVariables==null){
            taskerVariables= BroadcastReceiverQuery.getTaskerVariableClasses(context, getVarNamePrefix(), getLastReceivedUpdate(), true);
        }
        return taskerVariables;
    }

    protected TaskerUpdate getLastReceivedUpdate() {
        return null;
    }

    /**
     * Cache for getUpdateFromLastReceivedUpdate. Only a non-null value is kept, so a null result
     * is computed again on the next call.
     */
    private Object update;
    public Object getUpdateFromLastReceivedUpdate() {
        if (update ==null) {
            // A subclass-specific update takes priority over the payload unwrapped from the last
            // TaskerUpdate.
            update = getUpdateSpecific();
            if (update ==null) {
                TaskerUpdate lastUpdate = getLastReceivedUpdate();
                if (lastUpdate != null) {
                    update = lastUpdate.getUpdate();
                }
            }
        }
        return update;
    }

    protected Object getUpdateSpecific() {
        return null;
    }

    /**
     * No default list is substituted here, unlike in the action plugin.
     */
    public ArrayList<String> getFieldsToGet() {
        return getTaskerValueArrayList(PreferenceKeys.fieldsToGet);
    }

    public void setFieldsToGet(ArrayList<String> fieldsToGet)
    {
        setTaskerValue(PreferenceKeys.fieldsToGet, fieldsToGet);
    }

    public String getFieldsToGetEntry() {
        StringBuilder sb = new StringBuilder();
        for(TaskerVariableClass variable : getSelectedTaskerVariables()){
            sb.append(variable.getLabel());
        }
        return sb.toString();
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }

    public Bundle getPassThroughData() {
        return passThroughData;
    }

    public void setPassThroughData(Bundle passThroughData) {
        this.passThroughData = passThroughData;
    }

    @Override
    protected void initFromIntent(Intent i) {
        super.initFromIntent(i);
        passThroughData = TaskerPlugin.Event.retrievePassThroughData(i);
    }

    public boolean wasRequested() {
        // A message id of -1 in the original intent means it was not a request.
        return TaskerPlugin.Event.retrievePassThroughMessageID(originalIntent)!=-1;
    }

    protected boolean isTaskerEvent() {
        return false;
    }

    /**
     * Unlicensed alpha builds report false after notifying the user, without asking
     * isConditionSatisfied.
     */
    public boolean isConditionSatisfiedBase() {
        if (isAlpha() && !isLicensedAlpha()){
            notifyAlphaNotSubscribed();
            return false;
        }
        return isConditionSatisfied();
    }

    public abstract boolean isConditionSatisfied();

    public boolean isMultiSelectOptionMatch(int stringArrayResKey, String key){
        return isMultiSelectOptionMatch(getTaskerValueArrayList(stringArrayResKey), key);
    }

    /**
     * A null value means no filter, so it matches; a null selection list matches nothing. Example:
     * ["a","b"] with "b" gives true, and with "c" gives false.
     */
    public boolean isMultiSelectOptionMatch(ArrayList<String> allPossibleValues, String value) {
        if (value==null)return true;
        if (allPossibleValues==null)return false;
        return allPossibleValues.contains(value);
    }
}

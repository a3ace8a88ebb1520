/*
 * Editor for inputs flagged as screens. It creates an empty PreferenceScreen from the activity's
 * preference manager and carries no value, so reading returns null and both writes do nothing. It
 * does not call super.isRightType, so only the IsScreen flag decides whether it applies.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.PreferenceScreen;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorScreen extends TaskerFieldEditor<Object, PreferenceScreen> {
    public TaskerFieldEditorScreen(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object collection) {
        super(Object.class, activity, inputMethod, collection);
    }

    @Override
    protected PreferenceScreen getPreferenceSpecific(TaskerInput input, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        // A new empty screen is created on every call.
        return this.context.getPreferenceManager().createPreferenceScreen(this.context);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod dynamicInput) {
        return dynamicInput.getTaskerInput().IsScreen();
    }

    @Override
    protected Object getPreferenceValueSpecific() {
        return null;
    }

    @Override
    protected void setPreferenceValue(Object typedValue) {

    }

    @Override
    protected void setScreenPreference(Object typedValue) {

    }
}

/*
 * Plain clickable preference for methods that return void or kotlin Unit. The base class treats
 * such methods as actions: it installs a click listener that calls the method and skips storing
 * any value, so the value hooks here do nothing.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.Preference;

import kotlin.Unit;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput.TaskerDynamicInputMethod;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorNoInput extends TaskerFieldEditor<Void, Preference> {
    @Override
    protected Preference getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInputMethod inputMethod) {
        return new Preference(context);
    }

    @Override
    public boolean isRightType(TaskerDynamicInputMethod taskerDynamicInputMethod) {
        // Compares the type directly rather than by assignability, since Void.class is not
        // assignable from primitive void.
        Class<?> type = taskerDynamicInputMethod.getType();
        return type == void.class || type == Unit.class;
    }

    public TaskerFieldEditorNoInput(ActivityConfigDynamic context, TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(Void.class, context, inputMethod, parentObject);
    }

    @Override
    protected Void getPreferenceValueSpecific() {
        return null;
    }

    @Override
    protected void setPreferenceValue(Void preferenceValue) {

    }

    @Override
    protected void setScreenPreference(Void preferenceValue) {

    }

}

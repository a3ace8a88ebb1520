/*
 * Shows a category header for inputs whose annotation has IsCategory set; a header carries no
 * value, so reading and writing do nothing.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.PreferenceCategory;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput.TaskerDynamicInputMethod;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorCategory extends TaskerFieldEditor<Object, PreferenceCategory> {
    @Override
    protected PreferenceCategory getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInputMethod inputMethod) {
        return new PreferenceCategory(context);
    }

    @Override
    public boolean isRightType(TaskerDynamicInputMethod taskerDynamicInputMethod) {
        return taskerDynamicInputMethod.getTaskerInput().IsCategory();
    }

    public TaskerFieldEditorCategory(ActivityConfigDynamic context, TaskerDynamicInputMethod inputMethod, Object parentObject) {
        // Object.class would let the base assignability test match any type, but that test is
        // overridden above.
        super(Object.class, context, inputMethod, parentObject);
    }

    @Override
    protected Object getPreferenceValueSpecific() {
        return null;
    }

    @Override
    protected void setPreferenceValue(Object preferenceValue) {

    }

    @Override
    protected void setScreenPreference(Object preferenceValue) {

    }

}

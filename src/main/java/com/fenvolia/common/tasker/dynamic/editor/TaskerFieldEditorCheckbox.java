/*
 * Checkbox form of the boolean editor: it only supplies a new CheckBoxPreference, while reading,
 * writing and storage come from TaskerFieldEditorBoolean.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.CheckBoxPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput.TaskerDynamicInputMethod;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorCheckbox extends TaskerFieldEditorBoolean<CheckBoxPreference> {
    @Override
    protected CheckBoxPreference getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInputMethod inputMethod) {
        return new CheckBoxPreference(context);
    }

    public TaskerFieldEditorCheckbox(ActivityConfigDynamic context, TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }
}

/*
 * Boolean editor that renders the field as a CheckBoxPreference. Reading, writing and storing the
 * checked value are inherited from the boolean base class.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.CheckBoxPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public class TaskerFieldEditorGeneratedCheckbox extends TaskerFieldEditorGeneratedBoolean<CheckBoxPreference> {

    @Override
    protected CheckBoxPreference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput field) {
        // A new widget is built on the configuration activity context each time this is called.
        return new CheckBoxPreference(context);
    }

    @SuppressWarnings("unused")
    public TaskerFieldEditorGeneratedCheckbox(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object existingFieldValue) {
        super(context, field, existingFieldValue);
    }
}

/*
 * Boolean editor that shows its value as a SwitchPreference. The value handling comes from
 * TaskerFieldEditorBoolean, and this class only supplies the widget. TaskerFieldEditors chooses it
 * over the checkbox editor from API level 14 on.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.SwitchPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorSwitch extends TaskerFieldEditorBoolean<SwitchPreference> {
    public TaskerFieldEditorSwitch(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object collection) {
        super(activity, inputMethod, collection);
    }

    @Override
    protected SwitchPreference getPreferenceSpecific(TaskerInput input, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return new SwitchPreference(context);
    }
}

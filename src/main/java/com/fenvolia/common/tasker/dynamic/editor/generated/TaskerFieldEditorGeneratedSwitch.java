/*
 * Boolean editor that renders the field as a SwitchPreference. Reading, writing and storing the
 * on/off state are inherited from the boolean base class.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.SwitchPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public class TaskerFieldEditorGeneratedSwitch extends TaskerFieldEditorGeneratedBoolean<SwitchPreference> {

    @Override
    protected SwitchPreference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput field) {
        // A new switch widget is built on the configuration activity context each time this is
        // called.
        return new SwitchPreference(context);
    }

    @SuppressWarnings("unused")
    public TaskerFieldEditorGeneratedSwitch(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object existingFieldValue) {
        super(context, field, existingFieldValue);
    }

}

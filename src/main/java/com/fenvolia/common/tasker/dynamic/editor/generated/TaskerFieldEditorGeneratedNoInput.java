/*
 * Editor for a generated field that carries no value. It shows a plain Preference, which can still
 * display the title, description and icon set by the generated base. Its value type is Void, so
 * there is nothing to read, apply or store.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.Preference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public class TaskerFieldEditorGeneratedNoInput extends TaskerFieldEditorGenerated<Void, Preference> {

    @Override
    protected Preference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput field) {
        return new Preference(context);
    }

    @SuppressWarnings("unused")
    public TaskerFieldEditorGeneratedNoInput(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object existingFieldValue) {
        super(Void.class, context, field, existingFieldValue);
    }

    @Override
    protected Void getPreferenceValueSpecific() {
        // Void has no instances, so null is the only possible value.
        return null;
    }

    /**
     * Nothing to apply to a plain Preference, so this and setScreenPreference are no-ops.
     */
    @Override
    protected void setPreferenceValue(Void value) {

    }

    @Override
    protected void setScreenPreference(Void value) {

    }
}

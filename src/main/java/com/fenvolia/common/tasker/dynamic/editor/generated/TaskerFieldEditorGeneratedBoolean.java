/*
 * Maps a Boolean field onto any two-state preference widget. The checked state is the value read
 * back. Writes go to the widget through setPreferenceValue and to PreferenceStorage under the
 * editor's key through setScreenPreference.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.TwoStatePreference;

import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public abstract class TaskerFieldEditorGeneratedBoolean<TPreference extends TwoStatePreference> extends TaskerFieldEditorGenerated<Boolean,TPreference> {
    @Override
    protected Boolean getPreferenceValueSpecific() {
        return preference.isChecked();
    }

    @Override
    protected void setPreferenceValue(Boolean value) {
        // A null value leaves the widget's current checked state as it was, because setChecked
        // needs a primitive boolean.
        if (value == null) return;
        preference.setChecked(value);
    }

    @Override
    protected void setScreenPreference(Boolean value) {
        // Null is stored as false, so storage always receives a concrete boolean for this key.
        PreferenceStorage.setBoolean(context, getKey(), value!=null?value:Boolean.FALSE);
    }

    public TaskerFieldEditorGeneratedBoolean(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object existingFieldValue) {
        super(Boolean.class, context, field, existingFieldValue);
    }
}

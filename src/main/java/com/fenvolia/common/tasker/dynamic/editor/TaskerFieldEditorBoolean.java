/*
 * Base for two-state preferences holding a Boolean: the checked state is read back as the value,
 * and the value is also written to PreferenceStorage under the editor's key.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.TwoStatePreference;

import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput.TaskerDynamicInputMethod;

public abstract class TaskerFieldEditorBoolean<TPreference extends TwoStatePreference>
        extends TaskerFieldEditor<Boolean, TPreference> {
    @Override
    protected Boolean getPreferenceValueSpecific() {
        return this.preference.isChecked();
    }

    @Override
    public boolean isRightType(TaskerDynamicInputMethod taskerDynamicInputMethod) {
        // Also accepts primitive boolean methods, which the Boolean assignability test alone would
        // reject.
        return super.isRightType(taskerDynamicInputMethod) || taskerDynamicInputMethod.getType().equals(boolean.class);
    }

    @Override
    protected void setPreferenceValue(Boolean preferenceValue) {
        // A null value leaves the checked state as the new preference created it.
        if (preferenceValue == null) {
            return;
        }
        this.preference.setChecked(preferenceValue);
    }

    @Override
    protected void setScreenPreference(Boolean preferenceValue) {
        // Null is stored as false, so the stored entry always holds a boolean.
        if (preferenceValue == null) {
            preferenceValue = false;
        }
        PreferenceStorage.setBoolean(context, getKey(), preferenceValue);

    }

    public TaskerFieldEditorBoolean(ActivityConfigDynamic context, TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(Boolean.class, context, inputMethod, parentObject);
    }

}

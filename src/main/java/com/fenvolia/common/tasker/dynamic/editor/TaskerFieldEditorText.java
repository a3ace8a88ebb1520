/*
 * Free-text string editor backed by an EditTextPreference. It accepts an input only if the string
 * base check passes and neither Options nor OptionsDynamic is set, the reverse of the options
 * check in TaskerFieldEditorOptionsBase.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorText extends TaskerFieldEditorString<EditTextPreference> {
    public TaskerFieldEditorText(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object collection) {
        super(activity, inputMethod, collection);
    }
    @Override
    protected EditTextPreference getPreferenceSpecific(TaskerInput input, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return new EditTextPreference(context);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod dynamicInput) {
        TaskerInput input = dynamicInput.getTaskerInput();

        boolean isRightBaseType = super.isRightType(dynamicInput);
        if (!isRightBaseType) return false;
        // Both option fields must be null; if either is set, the input is left for an options
        // editor later in the candidate list.
        boolean noOptions = TaskerDynamicInput.isNull(input.Options()) && TaskerDynamicInput.isNull(input.OptionsDynamic());
        return noOptions;
    }

    @Override
    protected String getPreferenceValueSpecific() {
        // EditTextPreference.getText returns null until text has been set.
        return preference.getText();
    }

    @Override

    protected void setPreferenceValue(String value) {
        preference.setText(value);
    }

}

/*
 * Free-text editor for string fields, shown as an EditTextPreference whose text is the field's
 * value. It applies only to fields that declare no options, the opposite of the condition used by
 * the options base editor.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public class TaskerFieldEditorGeneratedText extends TaskerFieldEditorGeneratedString<EditTextPreference> {

    @Override
    protected EditTextPreference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput field) {
        return new EditTextPreference(context);
    }

    @Override
    protected String getPreferenceValueSpecific() {
        // Returns the text last stored in the EditTextPreference, which may be null before any
        // text is set.
        return preference.getText();
    }

    @Override
    protected void setPreferenceValue(String value) {
        preference.setText(value);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicGeneratedInput field) {
        // Accepts a field only when the inherited check passes and both Options() and
        // OptionsDynamic() count as null for TaskerDynamicInput.isNull.
        return super.isRightType(field) && TaskerDynamicInput.isNull(field.getTaskerInput().Options()) && TaskerDynamicInput.isNull(field.getTaskerInput().OptionsDynamic());
    }

    @SuppressWarnings("unused")
    public TaskerFieldEditorGeneratedText(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object existingFieldValue) {
        super(context, field, existingFieldValue);
    }
}

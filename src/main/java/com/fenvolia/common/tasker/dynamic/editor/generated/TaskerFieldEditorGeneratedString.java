/*
 * Base for editors whose field value is a String. It fixes the value class to String and saves the
 * value to PreferenceStorage under the editor's key. Reading and writing the widget are left to
 * subclasses.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.Preference;

import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public abstract class TaskerFieldEditorGeneratedString<TPreference extends Preference> extends TaskerFieldEditorGenerated<String,TPreference> {
    @Override
    protected void setScreenPreference(String value) {
        // Unlike the boolean editor, the value goes to storage unchanged, null included.
        PreferenceStorage.setString(context, getKey(), value);
    }

    @SuppressWarnings("unused")
    public TaskerFieldEditorGeneratedString(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object existingFieldValue) {
        super(String.class, context, field, existingFieldValue);
    }
}

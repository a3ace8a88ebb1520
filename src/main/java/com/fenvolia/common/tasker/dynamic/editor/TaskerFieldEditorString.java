/*
 * Base for editors whose value is a String. It fixes the value type to String and, for screen
 * storage, writes the string unchanged under the editor's key through PreferenceStorage.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.Preference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.PreferenceStorage;

public abstract class TaskerFieldEditorString<TPreference extends Preference> extends TaskerFieldEditor<String, TPreference> {
    public TaskerFieldEditorString(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object collection) {
        super(String.class, activity, inputMethod, collection);
    }
    @Override
    protected void setScreenPreference(String typedValue) {
        PreferenceStorage.setString(this.context, getKey(), typedValue);
    }
}

/*
 * Editor for String array values shown in one EditTextPreference. The array is joined into a
 * single text with the input method's separator and split back on read, both through
 * StringConverterStringArray. Screen storage keeps the same joined string under the editor's key.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;
import com.fenvolia.common.PreferenceStorage;

public class TaskerFieldEditorTexts extends TaskerFieldEditor<String[], EditTextPreference> {
    public TaskerFieldEditorTexts(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object collection) {
        super(String[].class, activity, inputMethod, collection);
    }
    @Override
    protected EditTextPreference getPreferenceSpecific(TaskerInput input, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return new EditTextPreference(context);
    }


    @Override
    protected String[] getPreferenceValueSpecific() {
       // The text is split again on every read, so the resulting array depends on the separator in
       // effect at read time.
       return new StringConverterStringArray().convert(preference.getText(), inputMethod.getSeparator());
    }

    @Override
    protected void setPreferenceValue(final String[] value) {
        // A null array leaves the current text as it is rather than clearing it.
        if (value == null) return;
        preference.setText(convert(value));
    }

    private String convert(String[] value) {
        return new StringConverterStringArray().convert(value, inputMethod.getSeparator());
    }

    @Override
    protected void setScreenPreference(String[] typedValue) {
        // Stored as the same joined text the preference shows, so both read back through the same
        // separator.
        PreferenceStorage.setString(context, getKey(), convert(typedValue));
    }
}

/*
 * Shared base for option-list editors of string fields. It turns the input's Options() strings
 * into Option objects, each split at a colon into key and value, and collects them in an Options
 * list. It also limits the editor to fields that declare static or dynamic options.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.Preference;

import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.util.ArrayList;

import callbacks.AppFilter;

public abstract class TaskerFieldEditorGeneratedOptionsBase<TPreference extends Preference> extends TaskerFieldEditorGeneratedString<TPreference> {

    protected Options getOptions(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput field) {
        String[] options = taskerInput.Options();
        Options optionsListPreference = new Options();
        // ListPredicates.mapArray applies the Option constructor to each string, with the activity
        // context passed along.
        ArrayList<Option> optionList = ListPredicates.mapArray(context, options, new AppFilter<String, Option>() {
            @Override
            public Option call(String option) throws Exception {
                return new Option(option);
            }
        });
        // When mapArray gives null, the Options list stays empty rather than becoming null.
        if (optionList != null) optionsListPreference.addAll(optionList);
        return optionsListPreference;
    }

    protected static class Options extends ArrayList<Option> {}

    protected static class Option {
        public String key;
        public String value;

        public Option(String fromString) {
            // For "a:Apple" the key is "a" and the value "Apple". For "a:b:c" the value is just
            // "b". Each string needs a non-empty part after the first colon, because split[1] is
            // read.
            String[] split = fromString.split(":");
            key = split[0];
            value = split[1];
        }
    }

    @SuppressWarnings("unused")
    public TaskerFieldEditorGeneratedOptionsBase(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object existingFieldValue) {
        super(context, field, existingFieldValue);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicGeneratedInput field) {
        // Accepts a field only when the inherited check passes and either Options() or
        // OptionsDynamic() counts as not null for TaskerDynamicInput.isNotNull.
        return super.isRightType(field) && (TaskerDynamicInput.isNotNull(field.getTaskerInput().Options()) || TaskerDynamicInput.isNotNull(field.getTaskerInput().OptionsDynamic()));
    }
}

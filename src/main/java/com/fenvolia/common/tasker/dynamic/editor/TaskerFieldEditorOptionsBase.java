/*
 * Shared base for option-based string editors. It accepts only inputs that have static or dynamic
 * options. Its getOptions turns either a string array or a TaskerInputOption array into one
 * uniform list of key/value pairs. Subclasses call getOptions off the main thread to fill their
 * preference.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.Preference;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;
import com.fenvolia.common.tasker.dynamic.TaskerInputOption;

import java.util.ArrayList;

import callbacks.AppFilter;

public abstract class TaskerFieldEditorOptionsBase<TPreference extends Preference> extends TaskerFieldEditorString<TPreference> {
    public TaskerFieldEditorOptionsBase(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object collection) {
        super(activity, inputMethod, collection);
    }

    public static Options getOptions(TaskerInput input, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        // Static Options are used only when OptionsDynamic is null, so a set OptionsDynamic always
        // overrides Options and is fetched from the input method at call time.
        final Object options = TaskerDynamicInput.isNull(input.OptionsDynamic()) ? input.Options() : inputMethod.getOptionsDynamic();
        final Options result = new Options();
        ArrayList<Option> optionValues = null;
        // Any other type, including null, leaves optionValues null, and an empty Options list is
        // returned.
        if (options instanceof String[]) {
            optionValues = ListPredicates.mapArray(CommonApplication.getInstance(), (String[])options, new AppFilter<String, Option>() {
                @Override
                public Option call(String s) throws Exception {
                    return new Option(s);
                }
            });
        } else if (options instanceof TaskerInputOption[]) {
            // The option's id becomes the key and its name becomes the shown value.
            optionValues = ListPredicates.mapArray(CommonApplication.getInstance(), (TaskerInputOption[])options, x->new Option(x.getId(), x.getName()));
        }
        if (optionValues != null) {
            result.addAll(optionValues);
        }
        return result;
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod dynamicInput) {
        final TaskerInput input = dynamicInput.getTaskerInput();
        boolean isRightBaseType = super.isRightType(dynamicInput);
        if (!isRightBaseType) {
            return false;
        }
        // Presence of either options field alone decides acceptance; the text editor accepts a
        // string input only when both fields are null.
        final boolean isOptions = TaskerDynamicInput.isNotNull(input.Options()) || TaskerDynamicInput.isNotNull(input.OptionsDynamic());
        return isOptions;
    }

    /**
     * List type returned by getOptions; it adds nothing to ArrayList.
     */
    protected static class Options extends ArrayList<Option> {

    }

    protected static class Option {
        public String key;
        public String value;

        // Parses an option written as "key:value"
        public Option(String value) {
            // The limit of 2 splits only at the first colon: "a:b:c" gives key "a" and value
            // "b:c", and "abc" gives "abc" for both.
            String[] valueSplit = value.split(":", 2);
            this.key = valueSplit[0];
            this.value = valueSplit.length > 1 ? valueSplit[1] : valueSplit[0];
        }

        public Option(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}

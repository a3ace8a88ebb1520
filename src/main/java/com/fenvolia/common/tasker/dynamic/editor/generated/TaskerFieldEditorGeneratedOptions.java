/*
 * Presents an options field as a ListPreference whose entries are loaded off the main thread. The
 * widget is returned disabled. A background thread builds the option list through getOptions, and
 * a MainThreadPoster hands the result back to the main thread, where the widget is re-enabled and
 * filled. The field value is the ListPreference's selected value string.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.ListPreference;

import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

import mapping.ListMapping;

public class TaskerFieldEditorGeneratedOptions extends TaskerFieldEditorGeneratedOptionsBase<ListPreference> {
    @Override
    protected ListPreference getPreferenceSpecific(final TaskerInputGenerated taskerInput, final TaskerDynamicInput.TaskerDynamicGeneratedInput field) {
        final ListPreference listPreference = new ListPreference(context);
        // Kept disabled so the list cannot be opened before its entries are filled in below.
        listPreference.setEnabled(false);
        new Thread() {
            public void run() {
                // getOptions runs on the worker thread, not the main thread.
                final Options options = getOptions(taskerInput, field);
                // Enabling and filling the widget are posted back to the main thread.
                new MainThreadPoster().post(new Runnable() {
                    @Override
                    public void run() {
                        listPreference.setEnabled(true);
                        // The first mapper yields each option's value and the second its key; for
                        // "a:Apple" these are "Apple" and "a".
                        PreferenceActivitySingle.setListPreferenceValues(listPreference, options, new ListMapping.Mapper<Option, String>() {
                            @Override
                            public String run(Option option) {
                                return option.value;
                            }
                        }, new ListMapping.Mapper<Option, String>() {
                            @Override
                            public String run(Option option) {
                                return option.key;
                            }
                        });
                    }
                });
            }
        }.start();
        // Returned at once, before the thread has necessarily finished, so callers get an empty,
        // disabled list at first.
        return listPreference;
    }

    @Override
    protected String getPreferenceValueSpecific() {
        // Returns the ListPreference's current selection, which stays null until a value is set or
        // chosen.
        return preference.getValue();
    }

    @Override
    protected void setPreferenceValue(String value) {
        preference.setValue(value);
    }


    @SuppressWarnings("unused")
    public TaskerFieldEditorGeneratedOptions(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object existingFieldValue) {
        super(context, field, existingFieldValue);
    }
}

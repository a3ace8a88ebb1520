/*
 * Builds a single-choice list preference for a Tasker input whose choices come from getOptions in
 * the base class, and reads and writes its selection as a string. The list starts disabled and is
 * returned at once. Its options are computed on an IO scheduler and filled in on the main thread,
 * so callers hold the preference before it has any entries.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.ListPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;
import com.fenvolia.reactive.rx.util.DialogRx;

import app.rx.RxSchedulers;

public class TaskerFieldEditorOptions extends TaskerFieldEditorOptionsBase<ListPreference> {
    public TaskerFieldEditorOptions(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object collection) {
        super(activity, inputMethod, collection);
    }

    @Override
    protected ListPreference getPreferenceSpecific(TaskerInput input, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        final ListPreference listPref = new ListPreference(this.context);
        listPref.setEnabled(false);
        // Options are loaded in the background; the preference is enabled once they arrive
        RxSchedulers.singleOnIo().map(x->getOptions(input, inputMethod)).observeOn(RxSchedulers.mainThread()).subscribe(options->{
            listPref.setEnabled(true);
            // For an option parsed from "on:Enabled", the value "Enabled" and the key "on" are the
            // two strings handed over for that entry.
            PreferenceActivitySingle.setListPreferenceValues(listPref, options, x->x.value, x->x.key);
        }, DialogRx.getErrorHandler());
        return listPref;
    }

    @Override
    protected String getPreferenceValueSpecific() {
        // ListPreference.getValue returns null until a value has been set or chosen.
        return preference.getValue();
    }

    @Override
    protected void setPreferenceValue(String value) {
        preference.setValue(value);
    }
}

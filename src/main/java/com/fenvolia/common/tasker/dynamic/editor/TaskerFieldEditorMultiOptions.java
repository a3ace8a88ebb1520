/*
 * Multi-select list editor for inputs with IsOptionsMultiple set, holding its value as one
 * comma-joined string. Options load on an IO scheduler and fill the list on the main thread, and
 * until then the preference stays disabled. Values are converted between that string and a string
 * set, both for the preference and for PreferenceStorage.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.annotation.TargetApi;
import android.preference.MultiSelectListPreference;

import app.rx.RxSchedulers;

import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput.TaskerDynamicInputMethod;
import com.fenvolia.common.tasker.dynamic.TaskerInput;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@TargetApi(11)
public class TaskerFieldEditorMultiOptions extends TaskerFieldEditorOptionsBase<MultiSelectListPreference> {
    @Override
    protected MultiSelectListPreference getPreferenceSpecific(final TaskerInput taskerInput, final TaskerDynamicInputMethod inputMethod) {
        final MultiSelectListPreference multiSelectListPreference = new MultiSelectListPreference(context);
        // Disabled so the list cannot be opened before options arrive; it is enabled again in the
        // success callback, while an error goes to DialogRx's handler and leaves it disabled.
        multiSelectListPreference.setEnabled(false);
        RxSchedulers.singleOnIo().map(o -> getOptions(taskerInput, inputMethod))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(options -> {
                    multiSelectListPreference.setEnabled(true);
                    PreferenceActivitySingle.setListPreferenceValues(multiSelectListPreference, options, option -> option.value, option -> option.key);
                }, DialogRx.getErrorHandler());

        return multiSelectListPreference;
    }

    @Override
    protected String getPreferenceValueSpecific() {
        // Joins the selected values with commas; for example, {a, b} gives "a,b" or "b,a", since
        // the set has no fixed order.
        return Util.joinList(new ArrayList<String>(preference.getValues()), ",");
    }

    @Override
    public boolean isRightType(TaskerDynamicInputMethod taskerDynamicInputMethod) {
        // Requires both the base type test and the IsOptionsMultiple flag.
        return super.isRightType(taskerDynamicInputMethod) && taskerDynamicInputMethod.getTaskerInput().IsOptionsMultiple();
    }

    @Override
    protected void setPreferenceValue(String preferenceValue) {
        // Util.splitToList is called without a separator here, and duplicate entries collapse in
        // the set.
        List<String> list = Util.splitToList(preferenceValue);
        Set<String> setValue = new HashSet<>(list);
        preference.setValues(setValue);
    }

    @Override
    protected void setScreenPreference(String preferenceValue) {
        List<String> list = Util.splitToList(preferenceValue);
        Set<String> setValue = new HashSet<>(list);
        PreferenceStorage.setStringSet(context, getKey(), setValue);

    }


    public TaskerFieldEditorMultiOptions(ActivityConfigDynamic context, TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }
}

/*
 * Ties the generic preference editor base to TaskerInput annotations read from a
 * TaskerDynamicInputMethod. Each hook reads one annotation attribute, resolves int attributes to
 * strings through the activity, and uses TaskerDynamicInput.isNotNull to decide whether an
 * optional int attribute was set.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput.TaskerDynamicInputMethod;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public abstract class TaskerFieldEditor<T, TPreference extends Preference> extends
        TaskerFieldEditorBase<T, TPreference, TaskerDynamicInputMethod, TaskerInput> {

    /**
     * An explicit DefaultValue is resolved as a string from the activity; otherwise the default
     * comes from IntentTaskerActionPluginDynamic.getDefaultValue, which also receives the input
     * method and the separator.
     */
    @Override
    protected String getDefaultValue(TaskerInput taskerInput, String separator) {
        int defaultInt = taskerInput.DefaultValue();
        return TaskerDynamicInput.isNotNull(defaultInt) ? context.getString(defaultInt) : IntentTaskerActionPluginDynamic.getDefaultValue(taskerInput, inputMethod, separator);
    }

    @Override
    protected String getHint(TaskerInput taskerInput) {
        int defaultInt = taskerInput.Hint();
        return TaskerDynamicInput.isNotNull(defaultInt) ? context.getString(defaultInt) : null;
    }

    @Override
    protected void setIcon(TaskerInput taskerInput) {
        int icon = taskerInput.Icon();
        if (TaskerDynamicInput.isNotNull(icon)) {
            preference.setIcon(icon);
        }
    }

    public TaskerFieldEditor(Class<T> clss, ActivityConfigDynamic context, TaskerDynamicInputMethod inputMethod,
                             Object parentObject) {
        super(clss, context, inputMethod, parentObject);
    }

    @Override
    protected void addEditTextProperties(ActivityConfigDynamic context, EditTextPreference preference, TaskerInput taskerInput) {
        context.addEditTextProperties(preference, taskerInput);
    }

    @Override
    protected String getOnPrefChangedMethodName(TaskerInput taskerInput) {
        return taskerInput.OnPrefChanged();
    }

    /**
     * Invokes the named method on the input method with the preference's context and the new
     * value; the base listener calls this after it has already stored the value.
     */
    @Override
    protected void doOnPreferenceChanged(Preference preference, Object newValue, String methodName) {
        this.inputMethod.callMethod(methodName, preference.getContext(), newValue);
    }

    @Override
    protected String getDescription(TaskerInput taskerInput) {
        return context.getString(taskerInput.Description());
    }

    @Override
    protected String getTitle(TaskerInput taskerInput) {
        return context.getString(taskerInput.Name());
    }

    @Override
    protected boolean isHidden(TaskerInput taskerInput) {
        return taskerInput.IsHidden();
    }

}

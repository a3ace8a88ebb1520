/*
 * Builds one Android Preference for a dynamic input method and keeps it in sync with that method's
 * value; subclasses supply the concrete preference and how values are read and written.
 * getPreference must run first: it stores the preference, sets its key, listeners, title, summary,
 * hint and icon, and seeds its value. setInputValue later reads the preference back into the input
 * method. Methods typed void or kotlin Unit are treated as actions: a click calls them and no
 * value is stored.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;

import kotlin.Unit;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public abstract class TaskerFieldEditorBase<T, TPreference extends Preference, TInput extends TaskerDynamicInput.TaskerDynamicInputBase<TTaskerInput>, TTaskerInput extends TaskerInput> {
    protected ActivityConfigDynamic context;
    private Class<T> clss;
    protected TInput inputMethod;
    /**
     * Optional suffix for the key; it is replaced on each getPreference call.
     */
    private String objectKey;
    protected TPreference preference;
    protected Object parentObject;

    public TaskerFieldEditorBase(Class<T> clss, ActivityConfigDynamic context, TInput inputMethod, Object parentObject) {
        this.clss = clss;
        this.context = context;
        this.inputMethod = inputMethod;
        this.parentObject = parentObject;
    }

    /**
     * Appends objectKey when it is set; for example, method key "color" with objectKey "2" gives
     * "color2".
     */
    public String getKey() {
        String key = this.inputMethod.getKey();
        if(TaskerDynamicInput.isNotNull(objectKey))key+=objectKey;
        return key;
    }

    public Preference getPreference(String objectKey) {
        this.objectKey = objectKey;
        final TTaskerInput taskerInput = this.inputMethod.getTaskerInput();

        // Returns null without touching the stored preference when the method has no annotation or
        // is hidden.
        if (taskerInput == null) {
            return null;
        }

        if (this.isHidden(taskerInput)) {
            return null;
        }
        this.preference = getPreferenceSpecific(taskerInput, inputMethod);
        final String onPrefChanged = getOnPrefChangedMethodName(taskerInput);
        // The listener is installed only when a change method is named; it writes the new value
        // into the input method before calling that method, and returning true lets the preference
        // accept the change.
        if(TaskerDynamicInput.isNotNull(onPrefChanged)){
            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    inputMethod.setValue(newValue);
                    doOnPreferenceChanged(preference, newValue, onPrefChanged);
                    return true;
                }
            });
        }
        // A void or Unit type marks an action rather than a value, so a click calls the method
        // instead of anything being stored.
        Class<?> type = this.inputMethod.getType();
        boolean storePreference = (type != void.class && type != Unit.class);
        if (!storePreference) {
            this.preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    inputMethod.call(context);
                    return true;
                }
            });
        }
        String key = getKey();

        preference.setKey(key);
        this.setIcon(taskerInput);


        // Edit-text preferences get extra properties from the activity and, when one is given, a
        // hint on their text field.
        if (EditTextPreference.class.isAssignableFrom(preference.getClass())) {
            EditTextPreference editTextPreference = (EditTextPreference) preference;
            this.addEditTextProperties(context, editTextPreference, taskerInput);
            String hint = getHint(taskerInput);
            if (Util.isNotEmpty(hint)) {
                editTextPreference.getEditText().setHint(hint);
            }
        }
        String title = getTitle(taskerInput);
        preference.setTitle(title);
        String description = getDescription(taskerInput);
        if (Util.isNotEmpty(description)) {
            preference.setSummary(description);
        }
        if (DialogPreference.class.isAssignableFrom(preference.getClass())) {
            DialogPreference dialogPreference = (DialogPreference) preference;
            dialogPreference.setDialogTitle(title);

        }
        // The input method's current value wins; the default string is converted to T only when
        // that value is null and the default is not empty.
        if (storePreference) {
            Object inputValue = this.inputMethod.getValue();
            String separator = this.inputMethod.getSeparator();
            String defaultValue = this.getDefaultValue(taskerInput, separator);
            if (inputValue == null && Util.isNotEmpty(defaultValue)) {
                inputValue = getValueFromString(defaultValue, separator);
            }
            this.setPreferenceValue((T) inputValue);
            this.setScreenPreference((T) inputValue);
        }
        return preference;
    }

    protected abstract void addEditTextProperties(ActivityConfigDynamic context, EditTextPreference preference, TTaskerInput taskerInput);

    protected abstract String getOnPrefChangedMethodName(TTaskerInput taskerInput);

    protected abstract void doOnPreferenceChanged(Preference preference, Object newValue, String methodName);

    public Class<T> getClss() {
        return this.clss;
    }

    protected abstract String getDefaultValue(TTaskerInput taskerInput, String separator);

    protected abstract String getDescription(TTaskerInput taskerInput);

    protected abstract String getHint(TTaskerInput taskerInput);

    protected abstract TPreference getPreferenceSpecific(TTaskerInput taskerInput, TInput inputMethod);

    protected abstract T getPreferenceValueSpecific();

    public TPreference getStoredPreference() {

        return this.preference;
    }

    protected abstract String getTitle(TTaskerInput taskerInput);

    /**
     * Converts through TaskerFieldEditors.convert, keyed by this editor's class.
     */
    protected T getValueFromString(String defaultValue, String separator) {
        return TaskerFieldEditors.convert(getClss(), defaultValue, separator);
    }

    protected abstract boolean isHidden(TTaskerInput taskerInput);

    /**
     * Matches when the method's type is assignable to T; subclasses widen or narrow this test.
     */
    public boolean isRightType(TInput taskerDynamicInputMethod) {
        return this.getClss().isAssignableFrom(taskerDynamicInputMethod.getType());
    }

    protected abstract void setIcon(TTaskerInput taskerInput);

    protected abstract void setPreferenceValue(T preferenceValue);

    protected abstract void setScreenPreference(T preferenceValue);

    /**
     * Returns null when getPreference has not built a preference or the method takes no input. A
     * failing setValue is printed and passed to Util.handleException, and the value read is still
     * returned.
     */
    public T setInputValue() {
        if (this.preference == null) {
            return null;
        } else if (!this.inputMethod.hasInput()) {
            return null;
        } else {
            T preferenceValue = this.getPreferenceValueSpecific();
            try {
                this.inputMethod.setValue(preferenceValue);
            } catch (Exception e) {
                e.printStackTrace();
                Util.handleException(context, e);
            }
            return preferenceValue;
        }
    }


}

/*
 * Adapts the shared field editor base to inputs described by a TaskerInputGenerated object. Title,
 * hint, description and default value come straight from that object's getters, and its bitmap
 * becomes the preference icon. This layer also fixes two rules: generated fields are never hidden,
 * and they have no change-callback method name. Subclasses supply the concrete preference widget
 * and how the value is read, written and stored.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.editor.TaskerFieldEditorBase;

public abstract class TaskerFieldEditorGenerated<T, TPreference extends Preference> extends TaskerFieldEditorBase<T, TPreference, TaskerDynamicInput.TaskerDynamicGeneratedInput, TaskerInputGenerated> {
    @Override
    protected String getOnPrefChangedMethodName(TaskerInputGenerated taskerInputGenerated) {
        // Null means no method name is handed on for preference-change handling, and
        // doOnPreferenceChanged below does nothing.
        return null;
    }

    @Override
    protected String getDefaultValue(TaskerInputGenerated taskerInputGenerated, String separator) {
        // The separator argument is ignored, so the default is the stored string exactly as set on
        // the input.
        return taskerInputGenerated.getDefaultValue();
    }

    @Override
    protected void doOnPreferenceChanged(Preference preference, Object newValue, String methodName) {

    }

    @Override
    protected String getDescription(TaskerInputGenerated taskerInputGenerated) {
        return taskerInputGenerated.getDescription();
    }

    @Override
    protected String getHint(TaskerInputGenerated taskerInputGenerated) {
        return taskerInputGenerated.getHint();
    }

    @Override
    protected String getTitle(TaskerInputGenerated taskerInputGenerated) {
        return taskerInputGenerated.getTitle();
    }

    @Override
    protected boolean isHidden(TaskerInputGenerated taskerInputGenerated) {
        return false;
    }

    @Override
    protected void setIcon(TaskerInputGenerated taskerInputGenerated) {
        Bitmap icon = taskerInputGenerated.getIcon();
        // Only a bitmap that Util.isValid accepts is wrapped in a BitmapDrawable built with the
        // activity's resources; otherwise setIcon is not called on the preference.
        if (Util.isValid(icon)) preference.setIcon(new BitmapDrawable(context.getResources(), icon));
    }
    @SuppressWarnings("unused")
    public TaskerFieldEditorGenerated(Class<T> clazz, ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput field, Object parentObject) {
        super(clazz, context, field, parentObject);
    }

    @Override
    protected void addEditTextProperties(ActivityConfigDynamic context, EditTextPreference editText, TaskerInputGenerated taskerInputGenerated) {
        // Edit-text setup is delegated to the configuration activity, which receives the generated
        // input itself.
        context.addEditTextProperties(editText, taskerInputGenerated);
    }

}

/*
 * Chooses the editor for a Tasker input. getEditors builds a fresh candidate list in a fixed
 * priority order, and getFieldEditor returns the first candidate whose isRightType accepts the
 * input, or null if none does. Ordinary and generated inputs have separate candidate lists. The
 * class also keeps a lazily built table of string converters keyed by value class, which turns
 * values to and from their stored string form using a separator.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGenerated;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedCheckbox;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedNoInput;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedOptions;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedSwitch;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedText;
import com.fenvolia.common8.SdkVersion;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskerFieldEditors extends ArrayList<TaskerFieldEditorBase> {
    /**
     * Filled on the first getStringConverter call and shared by all callers afterwards; it holds
     * converters for Boolean, String and String[].
     */
    private static HashMap<Class<?>, StringConverter> stringConverters;

    // Returns the first editor that accepts the given input
    private static TaskerFieldEditorBase getFieldEditor(TaskerDynamicInput.TaskerDynamicInputBase inputMethodBase, ArrayList<TaskerFieldEditorBase> editors) {
        for (TaskerFieldEditorBase editor : editors) {
            if (editor.isRightType(inputMethodBase)) {
                return editor;
            }
        }
        // Null when no editor accepts; the public overloads pass this null through their casts
        // unchanged.
        return null;
    }

    public static ArrayList<TaskerFieldEditorBase> getEditors(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod dynamicInput, Object collection) {
        ArrayList<TaskerFieldEditorBase> editors = new ArrayList<>();
        // Order matters where checks overlap: Text rejects inputs that have options, so those fall
        // through to MultiOptions, which is tried before Options.
        editors.add(new TaskerFieldEditorText(activity, dynamicInput, collection));
        editors.add(new TaskerFieldEditorMultiOptions(activity, dynamicInput, collection));
        editors.add(new TaskerFieldEditorOptions(activity, dynamicInput, collection));
        // SwitchPreference exists only from API level 14, so older devices get a checkbox editor
        // instead.
        if (SdkVersion.isBefore(14))
            editors.add(new TaskerFieldEditorCheckbox(activity, dynamicInput, collection));
        else
            editors.add(new TaskerFieldEditorSwitch(activity, dynamicInput, collection));
        editors.add(new TaskerFieldEditorTexts(activity, dynamicInput, collection));
        editors.add(new TaskerFieldEditorCategory(activity, dynamicInput, collection));
        // Screen and NoInput come last, so they see only inputs that every earlier editor
        // rejected.
        editors.add(new TaskerFieldEditorScreen(activity, dynamicInput, collection));
        editors.add(new TaskerFieldEditorNoInput(activity, dynamicInput, collection));
        return editors;
    }

    public static ArrayList<TaskerFieldEditorBase> getEditors(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicGeneratedInput generatedInput, Object collection) {
        ArrayList<TaskerFieldEditorBase> editors = new ArrayList<>();
        // Generated inputs use a shorter list; text is tried first, then the boolean widget, then
        // options, and NoInput last.
        editors.add(new TaskerFieldEditorGeneratedText(activity, generatedInput, collection));
        if (SdkVersion.isBefore(14))
            editors.add(new TaskerFieldEditorGeneratedCheckbox(activity, generatedInput, collection));
        else
            editors.add(new TaskerFieldEditorGeneratedSwitch(activity, generatedInput, collection));
        editors.add(new TaskerFieldEditorGeneratedOptions(activity, generatedInput, collection));
        editors.add(new TaskerFieldEditorGeneratedNoInput(activity, generatedInput, collection));
        return editors;
    }

    public static StringConverter getStringConverter(Class<?> cls) {
        // Built once on the first call; later calls reuse the same map.
        if (stringConverters == null) {
            stringConverters = new HashMap<Class<?>, StringConverter>();
            stringConverters.put(Boolean.class, new StringConverterBoolean());
            stringConverters.put(String.class, new StringConverterString());
            stringConverters.put(String[].class, new StringConverterStringArray());
        }
        // Lookup is by exact class, so a subclass or any other type gets null.
        return stringConverters.get(cls);
    }

    public static <T> String convert(T object, String sep) {
        // A null object becomes the empty string, while an object with no registered converter
        // becomes null, so callers can tell the two cases apart.
        if (object == null) return "";
        StringConverter<T> stringConverter = getStringConverter(object.getClass());
        if (stringConverter == null) return null;
        return stringConverter.convert(object, sep);
    }

    public static String convert(TaskerDynamicInput.TaskerDynamicInputBase<?> taskerDynamicInput) {
        // An input without a value gives null here, whereas an input whose value is null gives "".
        if (!taskerDynamicInput.hasInput()) return null;
        return convert(taskerDynamicInput.getValue(), taskerDynamicInput.getSeparator());
    }

    public static <T> T convert(Class<T> cls, String object, String sep) {
        // Reverse direction: a null string or an unregistered class gives null; for example,
        // Boolean.class with a string is handed to the Boolean converter.
        if (object == null) return null;
        StringConverter<T> stringConverter = getStringConverter(cls);
        if (stringConverter == null) return null;
        return stringConverter.convert(object, sep);
    }

    public static TaskerFieldEditor getFieldEditor(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicInputMethod dynamicInput, Object collection) {
        // A fresh set of editors is built on every call, so no editor instance is shared between
        // inputs.
        return (TaskerFieldEditor) getFieldEditor(dynamicInput, getEditors(activity, dynamicInput, collection));
    }

    public static TaskerFieldEditorGenerated getFieldEditor(ActivityConfigDynamic activity, TaskerDynamicInput.TaskerDynamicGeneratedInput generatedInput, Object collection) {
        // Generated inputs are matched only against their own candidate list; a null result comes
        // back as null.
        return (TaskerFieldEditorGenerated) getFieldEditor(generatedInput, getEditors(activity, generatedInput, collection));
    }
}

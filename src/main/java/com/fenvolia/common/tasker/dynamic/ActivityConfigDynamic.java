/*
 * Builds a plugin configuration screen from a dynamic input object. Each input method becomes a
 * field editor and a preference under the input-fields category, group inputs become nested
 * preference groups, and generated inputs are added afterwards, possibly under sub-screens created
 * from their paths. prefTags maps every added preference key to a tag, and the tag marks generated
 * preferences so that reloadGeneratedInputs can remove them and build them again. When variables
 * or the blurb are needed, the field editors copy preference values back into the input, which is
 * then set on the intent. Edit-text fields of file, color, sound, vibration or app types get a
 * browse helper with its own request code, and activity results are passed on to those helpers.
 */
package com.fenvolia.common.tasker.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.PreferenceScreenIds;
import com.fenvolia.common.Util;
import com.fenvolia.common.activity.BrowseForAppName;
import com.fenvolia.common.activity.BrowseForAppPackage;
import com.fenvolia.common.activity.ColorPickerHelper;
import com.fenvolia.common.activity.BrowseForFiles;
import com.fenvolia.common.activity.BrowseForSound;
import com.fenvolia.common.activity.VibrationPatternHelper;
import com.fenvolia.common.billing.LiteLicense;
import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.tasker.TaskerPlugin;
import com.fenvolia.common.tasker.TaskerVariableClass;
import com.fenvolia.common.tasker.dynamic.editor.TaskerFieldEditorBase;
import com.fenvolia.common.tasker.dynamic.editor.TaskerFieldEditors;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import callbacks.Callback;

/**
 * Subclasses supply the concrete intent and input types; the hook methods below return defaults
 * that subclasses can override.
 */
public abstract class ActivityConfigDynamic<TIntent extends IntentTaskerActionPluginDynamic<TInput>, TInput extends TaskerDynamicInput> extends PreferenceActivitySingleInAppFullVersion<TIntent> {
    /**
     * Generated inputs from the latest reload. They are written inside the reload runnable, which
     * may run on a worker thread, and copied onto the intent in setExtraStringBlurb.
     */
    ArrayList<TaskerDynamicInput.TaskerDynamicGeneratedInput> generatedInputs;
    /**
     * Input being edited. It is set by fillPreferences and filled with field values in
     * fillInputFromPreferences.
     */
    TInput input;
    PreferenceGroup preferenceCategoryInputFields;
    /**
     * Next request code for a browse helper. Each helper takes the current value and it is then
     * increased; clearBrowsers does not reset it, so codes keep growing across refills.
     */
    private int requestCode = 0;
    private ArrayList<BrowseForFiles> browseForFiles = new ArrayList();
    private ArrayList<ColorPickerHelper> browseForColors = new ArrayList();
    private ArrayList<BrowseForSound> browseForSounds = new ArrayList();
    private ArrayList<VibrationPatternHelper> browseForVibrations = new ArrayList();
    private ArrayList<BrowseForAppPackage> browseForAppPackages = new ArrayList();
    private ArrayList<BrowseForAppName> browseForAppNames = new ArrayList();
    /**
     * Editors for every non-group input, in the order their fields were added.
     */
    private TaskerFieldEditors fieldEditors = new TaskerFieldEditors();
    /**
     * Keyed by preference key, so a later preference with the same key replaces the earlier tag.
     */
    private HashMap<String, DynamicPreferenceTag> prefTags = new HashMap<>();

    /**
     * Three-step strategy used by addFromDynamicInputs: get builds the editor, populate adjusts
     * the tag stored in prefTags, and addPreference places the preference. The defaults keep the
     * tag unchanged and add the preference to the given group.
     */
    private abstract class FieldEditorGetter<TDynamicInput extends TaskerDynamicInput.TaskerDynamicInputBase> {
        protected abstract TaskerFieldEditorBase get(TDynamicInput dynamicInput, TaskerDynamicInput taskerDynamicInput);

        FieldEditorGetter() {
        }

        protected DynamicPreferenceTag populate(DynamicPreferenceTag dynamicPreferenceTag) {
            return dynamicPreferenceTag;
        }

        protected void addPreference(TDynamicInput dynamicInput, PreferenceGroup preferenceGroup, Preference preference) {
            preferenceGroup.addPreference(preference);
        }
    }

    /**
     * add drops paths whose key fails Util.isValidKey and returns false, so the list can end up
     * shorter than the keys given, or empty.
     */
    public static class PreferencePaths extends ArrayList<PreferencePath> {
        public boolean add(PreferencePath preferencePath) {
            if (Util.isValidKey(preferencePath.getKey())) {
                return super.add(preferencePath);
            }
            return false;
        }
    }

    /**
     * One step of a path: the key finds or names a sub-screen, and the title labels it when
     * findForPath has to create it.
     */
    public static class PreferencePath {
        private String key;
        private String title;

        public PreferencePath(String key, String title) {
            this.key = key;
            this.title = title;
        }

        public PreferencePath(String key) {
            this(key, key);
        }

        public String getKey() {
            return this.key;
        }

        public String getTitle() {
            return this.title;
        }

        public PreferencePath setKey(String key) {
            this.key = key;
            return this;
        }

        public PreferencePath setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * isGenerated marks the preferences that removeGeneratedPrefs deletes on each reload of
     * generated inputs; findForPath also tags the sub-screens it creates this way.
     */
    private static class DynamicPreferenceTag {
        boolean isGenerated;
        Preference preference;

        public DynamicPreferenceTag(Preference preference) {
            this.preference = preference;
        }

        public Preference getPreference() {
            return this.preference;
        }

        public boolean isGenerated() {
            return this.isGenerated;
        }

        public DynamicPreferenceTag setGenerated(boolean generated) {
            this.isGenerated = generated;
            return this;
        }
    }

    protected boolean getAutoVariablesToReplaceFromKeys() {
        return false;
    }

    /**
     * 60000 ms is one minute.
     */
    protected int getPluginTimeoutMs(TIntent taskerIntent) {
        return 60000;
    }

    protected boolean isResultValid(TIntent taskerIntent) {
        return true;
    }

    protected boolean offerTrial() {
        return false;
    }

    protected boolean shouldCloseAfterAds() {
        return false;
    }

    protected boolean shouldFinishWithTaskerIntentAfterAds() {
        return false;
    }

    protected boolean shouldPurchaseThroughAutoApps() {
        return true;
    }

    /**
     * When this returns false, onCreate leaves the input fields empty and a subclass must call
     * fillPreferences itself.
     */
    protected boolean fillPreferenceByDefault() {
        return true;
    }

    /**
     * Posted through MainThreadPoster with setRunImmediately(true). For each input it asks the
     * getter for an editor and skips inputs that have none. It records non-group editors, stores a
     * tag for the editor's preference and, if that preference is a group, fills it with the nested
     * input before attaching it. Example: a group G with fields A and B yields editors for A and B
     * only and tags for G, A and B; G is added to preferenceGroup after A and B are already inside
     * it.
     */
    private <TDynamicInput extends TaskerDynamicInput.TaskerDynamicInputBase> void addFromDynamicInputs(TaskerDynamicInput taskerDynamicInput, PreferenceGroup preferenceGroup, String objectKey, ArrayList<TDynamicInput> dynamicInputs, FieldEditorGetter<TDynamicInput> fieldEditorGetter) {
        new MainThreadPoster().setRunImmediately(true).post(new Runnable() {
            public void run() {
                Iterator<TDynamicInput> it = dynamicInputs.iterator();
                while (it.hasNext()) {
                    TDynamicInput taskerDynamicInputBase = it.next();
                    TaskerFieldEditorBase taskerFieldEditorBase = fieldEditorGetter.get(taskerDynamicInputBase, taskerDynamicInput);
                    if (taskerFieldEditorBase != null) {
                        TaskerInput taskerInput = taskerDynamicInputBase.getTaskerInput();
                        // Group editors are kept out of fieldEditors, so fillInputFromPreferences
                        // and doForFieldEditors only ever see leaf fields.
                        if (!TaskerDynamicInput.isGroup(taskerInput)) {
                            ActivityConfigDynamic.this.fieldEditors.add(taskerFieldEditorBase);
                        }
                        // objectKey is null at the top level, and inside a nested group it is that
                        // group's ObjectKey.
                        Preference preference = taskerFieldEditorBase.getPreference(objectKey);
                        if (preference != null) {
                            ActivityConfigDynamic.this.prefTags.put(preference.getKey(), fieldEditorGetter.populate(new DynamicPreferenceTag(preference)));
                            if (ActivityConfigDynamic.this.isGroup(preference)) {
                                TaskerDynamicInput groupInput = (TaskerDynamicInput) taskerDynamicInputBase.getValue();
                                taskerDynamicInputBase.setValue(groupInput);
                                // Recurses with the group's own ObjectKey, so the nested fields
                                // are in place before the group itself is attached below.
                                ActivityConfigDynamic.this.fillPreferences(groupInput, (PreferenceGroup) preference, taskerInput.ObjectKey());
                            }
                            fieldEditorGetter.addPreference(taskerDynamicInputBase, preferenceGroup, preference);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only empties the helper lists; requestCode keeps its value.
     */
    private void clearBrowsers() {
        this.browseForColors.clear();
        this.browseForFiles.clear();
        this.browseForVibrations.clear();
        this.browseForSounds.clear();
        this.browseForAppPackages.clear();
        this.browseForAppNames.clear();
    }

    /**
     * Does nothing until an input has been loaded. resetSeparator runs before the editors write
     * their values into the input.
     */
    private void fillInputFromPreferences(TIntent taskerIntent) {
        if (this.input != null) {
            this.input.resetSeparator();
            Iterator<TaskerFieldEditorBase> it = this.fieldEditors.iterator();
            while (it.hasNext()) {
                it.next().setInputValue();
            }
            // The second argument is true when the host's extras do not advertise JSON key
            // encoding.
            taskerIntent.setInput(this.input, !TaskerPlugin.hostSupportsKeyEncoding(getIntent().getExtras(), TaskerPlugin.Encoding.JSON));
            taskerIntent.setVariablesToReplaceFromKeys();
        }
    }

    /**
     * A null input adds nothing. Only input methods are handled here; generated inputs come from
     * reloadGeneratedInputs.
     */
    private void fillPreferences(TaskerDynamicInput taskerDynamicInput, PreferenceGroup preferenceGroup, String objectKey) {
        if (taskerDynamicInput != null) {
            addFromDynamicInputs(taskerDynamicInput, preferenceGroup, objectKey, taskerDynamicInput.getInputMethods(this), new FieldEditorGetter<TaskerDynamicInput.TaskerDynamicInputMethod>() {
                public TaskerFieldEditorBase get(TaskerDynamicInput.TaskerDynamicInputMethod taskerDynamicInputMethod, TaskerDynamicInput taskerDynamicInput) {
                    return TaskerFieldEditors.getFieldEditor(ActivityConfigDynamic.this, taskerDynamicInputMethod, taskerDynamicInput);
                }
            });
        }
    }

    /**
     * Each string is treated as a one-step path under the root screen. findForPath creates that
     * sub-screen if it is absent, and then the sub-screen's first child is notified. A string that
     * fails isValidKey leaves the path empty, so findForPath returns the root screen and the
     * root's first preference is notified instead.
     */
    private void notifyHierarchyChangedForPaths(ArrayList<String> paths) {
        if (paths != null) {
            Iterator<String> it = paths.iterator();
            while (it.hasNext()) {
                PreferencePaths preferencePaths = new PreferencePaths();
                preferencePaths.add(new PreferencePath(it.next()));
                PreferenceGroup findForPath = findForPath(getPreferenceScreen(), preferencePaths);
                if (findForPath != null && findForPath.getPreferenceCount() > 0) {
                    notifyHierarchyChanged(findForPath.getPreference(0));
                }
            }
        }
    }

    // Preference.notifyHierarchyChanged is not public, so it is called through reflection.
    private void notifyHierarchyChanged(Preference preference) {
        if (preference != null) {
            // Reflection failures are printed and otherwise ignored, which makes the call do
            // nothing in that case.
            try {
                Method declaredMethod = Preference.class.getDeclaredMethod("notifyHierarchyChanged", new Class[0]);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(preference, new Object[0]);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Removes every generated preference from the whole screen first. It then computes the new
     * generated inputs, on a new thread when Util.shouldRunOnNewThread says so, and adds them back
     * on the UI thread.
     */
    private void reloadGeneratedInputs(final TaskerDynamicInput taskerDynamicInput, final PreferenceGroup preferenceGroup, final String objectKey) {
        removeGeneratedPrefs(getPreferenceScreen());
        Runnable runnable = new Runnable() {
            public void run() {
                // Stored before the UI step, so setExtraStringBlurb later copies this same list to
                // the intent.
                ActivityConfigDynamic.this.generatedInputs = taskerDynamicInput.getGeneratedInputs(ActivityConfigDynamic.this, true);
                // The preferences and their tags belong to the main thread
                ActivityConfigDynamic.this.runOnUiThread(() -> {
                    // The possible paths are notified before any generated preference is added.
                    ArrayList<String> generatedInputPossiblePaths = taskerDynamicInput.getGeneratedInputPossiblePaths();
                    ActivityConfigDynamic.this.notifyHierarchyChangedForPaths(generatedInputPossiblePaths);
                    ActivityConfigDynamic.this.addFromDynamicInputs(taskerDynamicInput, preferenceGroup, objectKey, ActivityConfigDynamic.this.generatedInputs, new FieldEditorGetter<TaskerDynamicInput.TaskerDynamicGeneratedInput>() {
                        // Generated inputs without a path go into the given group. The others go
                        // into the sub-screen that findForPath finds or creates, and that
                        // sub-screen's first child is then notified.
                        protected void addPreference(TaskerDynamicInput.TaskerDynamicGeneratedInput taskerDynamicGeneratedInput, PreferenceGroup preferenceGroup, Preference preference) {
                            PreferencePaths path = taskerDynamicGeneratedInput.getPath();
                            if (Util.isNullOrEmpty(path)) {
                                super.addPreference(taskerDynamicGeneratedInput, preferenceGroup, preference);
                                return;
                            }
                            ActivityConfigDynamic activityConfigDynamic = ActivityConfigDynamic.this;
                            PreferenceGroup findForPath = activityConfigDynamic.findForPath(activityConfigDynamic.getPreferenceScreen(), path);
                            super.addPreference(taskerDynamicGeneratedInput, findForPath, preference);
                            if (findForPath != null && findForPath.getPreferenceCount() > 0) {
                                ActivityConfigDynamic.this.notifyHierarchyChanged(findForPath.getPreference(0));
                            }
                        }

                        public TaskerFieldEditorBase get(TaskerDynamicInput.TaskerDynamicGeneratedInput taskerDynamicGeneratedInput, TaskerDynamicInput taskerDynamicInput) {
                            return TaskerFieldEditors.getFieldEditor(ActivityConfigDynamic.this, taskerDynamicGeneratedInput, taskerDynamicInput);
                        }

                        protected DynamicPreferenceTag populate(DynamicPreferenceTag dynamicPreferenceTag) {
                            // Marks the tag as generated so the next reload removes this
                            // preference.
                            return super.populate(dynamicPreferenceTag).setGenerated(true);
                        }
                    });
                });
            }
        };
        if (Util.shouldRunOnNewThread()) {
            new Thread() {
                public void run() {
                    runnable.run();
                }
            }.start();
        } else {
            runnable.run();
        }
    }

    /**
     * Walks the children by index. After a removal, both i and the count are decreased so that the
     * child that slid into slot i is not skipped. Example: with children [g1, x, g2] where g1 and
     * g2 are generated, i=0 removes g1 (i goes to -1 then 0, count 2), i=0 is x, and i=1 removes
     * g2 (count 1), which ends the loop. Non-generated groups are searched recursively.
     */
    private void removeGeneratedPrefs(PreferenceGroup preferenceGroup) {
        ArrayList<String> generatedPrefKeys = getGeneratedPrefKeys();
        int preferenceCount = preferenceGroup.getPreferenceCount();
        int i = 0;
        while (i < preferenceCount) {
            Preference preference = preferenceGroup.getPreference(i);
            if (generatedPrefKeys.contains(preference.getKey())) {
                preferenceGroup.removePreference(preference);
                i--;
                preferenceCount--;
            } else if (isGroup(preference)) {
                removeGeneratedPrefs((PreferenceGroup) preference);
            }
            i++;
        }
    }

    /**
     * Attaches at most one browse helper, picked by the first type that matches in the order file,
     * color, sound, vibration, app package, app name. The helper takes the current requestCode,
     * which is then increased so the next helper gets a different one.
     */
    public void addEditTextProperties(EditTextPreference editTextPreference, TaskerInput taskerInput) {
        resetEditTextPrefListeners(editTextPreference);
        this.context.addTagIconToPreferenceDialog(editTextPreference);
        if (taskerInput.IsFile()) {
            this.browseForFiles.add(new BrowseForFiles(this.context, this.requestCode, editTextPreference, taskerInput.IsFileMultiple(), taskerInput.FileType(), taskerInput.IsFileIpack(), null, taskerInput.IsFileIpack(), false, taskerInput.IsFileURL(), taskerInput.IsFileLocal()));
            this.requestCode++;
        } else if (taskerInput.IsColor()) {
            this.browseForColors.add(new ColorPickerHelper(this.context, this.requestCode, editTextPreference, Boolean.valueOf(taskerInput.HasColorTransparency())));
            this.requestCode++;
        } else if (taskerInput.IsSound()) {
            this.browseForSounds.add(new BrowseForSound(this.context, this.requestCode, editTextPreference));
            this.requestCode++;
        } else if (taskerInput.IsVibration()) {
            this.browseForVibrations.add(new VibrationPatternHelper(this.context, this.requestCode, editTextPreference));
            this.requestCode++;
        } else if (taskerInput.IsAppPackage()) {
            this.browseForAppPackages.add(new BrowseForAppPackage(this.context, this.requestCode, editTextPreference));
            this.requestCode++;
        } else if (taskerInput.IsAppName()) {
            this.browseForAppNames.add(new BrowseForAppName(this.context, this.requestCode, editTextPreference));
            this.requestCode++;
        }
    }

    protected void doBeforeExit(TIntent taskerIntent) {
        super.doBeforeExit(taskerIntent);
    }

    protected void doForFieldEditors(Callback<TaskerFieldEditorBase> callback) {
        Iterator<TaskerFieldEditorBase> it = this.fieldEditors.iterator();
        while (it.hasNext()) {
            callback.run(it.next());
        }
    }

    /**
     * Tags are visited in HashMap order, which is not defined.
     */
    protected void doForNotGeneratedPreferences(Callback<Preference> callback) {
        for (String key : this.prefTags.keySet()) {
            DynamicPreferenceTag dynamicPreferenceTag = this.prefTags.get(key);
            if (!dynamicPreferenceTag.isGenerated()) {
                callback.run(dynamicPreferenceTag.getPreference());
            }
        }
    }

    /**
     * The key is capitalised before lookup, so "volume" finds "Volume". The class argument only
     * sets the return type, and the cast is unchecked.
     */
    public <T extends Preference> T getInputPreference(String key, Class<T> cls) {
        if (key == null) {
            return null;
        }
        return (T) findPreference(fixInputFieldName(key));
    }

    protected int getLayoutId() {
        return PreferenceScreenIds.CONFIG_DYNAMIC;
    }

    public PreferenceGroup getPreferenceCategoryInputFields() {
        return this.preferenceCategoryInputFields;
    }

    /**
     * Falls back to the parent's value when there is no intent, or when ListPredicates.minOrNull
     * returns null for the providers' getMinimumApi values.
     */
    protected int getMinAndroidVersion() {
        IntentTaskerActionPluginDynamic intentTaskerActionPluginDynamic = getTaskerIntent();
        if (intentTaskerActionPluginDynamic == null) {
            return super.getMinAndroidVersion();
        }
        Integer minOrNull = ListPredicates.minOrNull(intentTaskerActionPluginDynamic.getOutputProviders(), TaskerDynamicOutputProvider::getMinimumApi);
        return minOrNull == null ? super.getMinAndroidVersion() : minOrNull.intValue();
    }

    protected String getVarNamePrefix() {
        return getString(PreferenceKeys.VAR_NAME_PREFIX);
    }

    protected boolean isLite() {
        return LiteLicense.checkLiteStatus(this);
    }

    /**
     * Answers false synchronously when the app is not lite; otherwise the asynchronous license
     * check supplies the answer.
     */
    public void isLiteWithCheck(Callback<Boolean> callback) {
        if (!isLite()) {
            callback.run(false);
        } else {
            LiteLicense.isLiteAsync(this, getPublicKey(), callback);
        }
    }

    protected void notifyException(Throwable th) {
        Util.showException(this.context, th);
    }

    /**
     * Each result goes to every helper of every kind, in the order files, colors, sounds,
     * vibrations, app packages, app names.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Iterator<BrowseForFiles> it = this.browseForFiles.iterator();
        while (it.hasNext()) {
            it.next().onActivityResult(requestCode, resultCode, data);
        }
        Iterator<ColorPickerHelper> it2 = this.browseForColors.iterator();
        while (it2.hasNext()) {
            it2.next().onActivityResult(requestCode, resultCode, data);
        }
        Iterator<BrowseForSound> it3 = this.browseForSounds.iterator();
        while (it3.hasNext()) {
            it3.next().onActivityResult(requestCode, resultCode, data);
        }
        Iterator<VibrationPatternHelper> it4 = this.browseForVibrations.iterator();
        while (it4.hasNext()) {
            it4.next().onActivityResult(requestCode, resultCode, data);
        }
        Iterator<BrowseForAppPackage> it5 = this.browseForAppPackages.iterator();
        while (it5.hasNext()) {
            it5.next().onActivityResult(requestCode, resultCode, data);
        }
        Iterator<BrowseForAppName> it6 = this.browseForAppNames.iterator();
        while (it6.hasNext()) {
            it6.next().onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be found before fillPreferences runs, because fillPreferences calls removeAll on
        // this category.
        this.preferenceCategoryInputFields = (PreferenceGroup) findPreference(getString(PreferenceKeys.INPUT_FIELDS_CATEGORY));
        if (fillPreferenceByDefault()) {
            fillPreferences();
        }
    }

    /**
     * Only the file browsers receive permission results.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Iterator<BrowseForFiles> it = this.browseForFiles.iterator();
        while (it.hasNext()) {
            it.next().handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    public EditTextPreference getDynamicEditTextPreference(String key) {
        return getInputPreference(key, EditTextPreference.class);
    }

    /**
     * Copies the current field values into the input first, so output classes and variable names
     * reflect what the user entered. Each output provider contributes prefixed variables through
     * getVars and more through addVars, and then the input adds its own.
     */
    protected void fillManualVarNames(TIntent taskerIntent, ArrayList<TaskerVariableClass> arrayList) {
        super.fillManualVarNames(taskerIntent, arrayList);
        fillInputFromPreferences(taskerIntent);
        Iterator<TaskerDynamicOutputProvider> it = taskerIntent.getOutputProviders().iterator();
        while (it.hasNext()) {
            TaskerDynamicOutputProvider next = it.next();
            arrayList.addAll(getVars(getVarNamePrefix(), next.getOutputClass(this.input), next.getOutputClassMultiple(this.input), null, next.getInputWithVariableName(this.input)));
            addVars(next.getOutputClass(this.input), arrayList, next.getOutputClassMultiple(this.input));
        }
        if (this.input != null) {
            this.input.addTaskerVariablesForActivity(arrayList);
        }
    }

    protected void removePreferenceFromDynamicInput(boolean addSettingsSuffix, String... keys) {
        removePreferenceFromPreferenceGroup(addSettingsSuffix, this.preferenceCategoryInputFields, keys);
    }

    protected void removePreferenceFromRoot(Preference preference) {
        if (preference == null) {
            return;
        }
        getPreferenceScreen().removePreference(preference);
    }

    protected void removePreferenceFromRoot(boolean addSettingsSuffix, String... keys) {
        removePreferenceFromPreferenceGroup(addSettingsSuffix, getPreferenceScreen(), keys);
    }

    /**
     * The generated inputs must be on the intent before the parent builds the blurb.
     */
    protected void setExtraStringBlurb(TIntent taskerIntent) {
        taskerIntent.setGeneratedInputs(this.generatedInputs);
        super.setExtraStringBlurb(taskerIntent);
    }

    /**
     * Walks the path from the given group and creates a PreferenceScreen for each key it does not
     * find. Each new screen is titled from the path and tagged as generated, so
     * removeGeneratedPrefs deletes it on the next reload. Example: for the path [a, b] with only a
     * present, b is created inside a and returned; an empty path returns the starting group.
     */
    private PreferenceGroup findForPath(PreferenceGroup preferenceGroup, PreferencePaths preferencePaths) {
        Iterator<PreferencePath> it = preferencePaths.iterator();
        PreferenceGroup currentGroup = preferenceGroup;
        while (it.hasNext()) {
            PreferencePath next = it.next();
            PreferenceGroup childGroup = (PreferenceGroup) currentGroup.findPreference(next.getKey());
            if (childGroup == null) {
                childGroup = getPreferenceManager().createPreferenceScreen(this.context);
                childGroup.setKey(next.getKey());
                childGroup.setTitle(next.getTitle());
                this.prefTags.put(next.getKey(), new DynamicPreferenceTag(childGroup).setGenerated(true));
                currentGroup.addPreference(childGroup);
            }
            currentGroup = childGroup;
        }
        return currentGroup;
    }

    private ArrayList<String> getGeneratedPrefKeys() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String key : this.prefTags.keySet()) {
            DynamicPreferenceTag dynamicPreferenceTag = this.prefTags.get(key);
            if (dynamicPreferenceTag != null && dynamicPreferenceTag.isGenerated()) {
                arrayList.add(key);
            }
        }
        return arrayList;
    }

    /**
     * True for any PreferenceGroup subclass, such as a category or a screen.
     */
    private boolean isGroup(Preference preference) {
        return PreferenceGroup.class.isAssignableFrom(preference.getClass());
    }

    protected void addPreferenceToRoot(Preference preference) {
        getPreferenceScreen().addPreference(preference);
    }

    /**
     * Reads the input from the intent with the argument false and stores it in this.input before
     * filling.
     */
    protected void fillPreferences() {
        fillPreferences(this.input = getTaskerIntent().getInput(false));
    }

    public <T extends Preference> T getInputPreference(PreferenceGroup preferenceGroup, String key, Class<T> cls) {
        if (key == null) {
            return null;
        }
        return (T) preferenceGroup.findPreference(fixInputFieldName(key));
    }

    /**
     * With the suffix, "volume" becomes "volumeSettings" and is looked up as "VolumeSettings".
     * Keys that are not found are skipped.
     */
    protected void removePreferenceFromPreferenceGroup(boolean addSettingsSuffix, PreferenceGroup preferenceGroup, String... keys) {
        for (String key : keys) {
            if (addSettingsSuffix) {
                key = key + "Settings";
            }
            Preference inputPreference = getInputPreference(preferenceGroup, key, Preference.class);
            if (inputPreference != null) {
                preferenceGroup.removePreference(inputPreference);
            }
        }
    }

    /**
     * Upper-cases only the first character, so "myField" gives "MyField". An empty string makes
     * substring(0, 1) throw StringIndexOutOfBoundsException.
     */
    public static String fixInputFieldName(String name) {
        return name.substring(0, 1).toUpperCase() + name.substring(1, name.length());
    }

    /**
     * Clears the field preferences, editors, helpers and click listeners even when input is null.
     * A null input therefore leaves the category empty, while this.input keeps its old value.
     */
    public void fillPreferences(TInput input) {
        this.preferenceCategoryInputFields.removeAll();
        this.fieldEditors.clear();
        clearBrowsers();
        resetOnClickListeners();
        if (input != null) {
            this.input = input;
            fillPreferencesForDefaultGroup(input);
        }
    }

    /**
     * Posts the reload for the top-level input-fields category, with no object key.
     */
    public void reloadGeneratedInputs(final TaskerDynamicInput taskerDynamicInput) {
        new MainThreadPoster().post(new Runnable() {
            public void run() {
                ActivityConfigDynamic.this.reloadGeneratedInputs(taskerDynamicInput, ActivityConfigDynamic.this.preferenceCategoryInputFields, null);
            }
        });
    }

    /**
     * Adds the fixed fields first, then the generated ones, which reloadGeneratedInputs may add
     * later from another thread.
     */
    private void fillPreferencesForDefaultGroup(TaskerDynamicInput taskerDynamicInput) {
        fillPreferences(taskerDynamicInput, this.preferenceCategoryInputFields, null);
        reloadGeneratedInputs(taskerDynamicInput, this.preferenceCategoryInputFields, null);
    }
}

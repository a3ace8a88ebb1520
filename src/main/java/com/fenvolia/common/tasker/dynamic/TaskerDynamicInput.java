/*
 * Exposes a subclass's public getters annotated with TaskerInput as editable inputs, and adds a
 * string-keyed map of generated inputs. getInputMethods scans a class once, caches the getter and
 * annotation pairs in a static map, and wraps each pair in a TaskerDynamicInputMethod sorted by
 * Order. getFlatInputMethods recurses into category or screen entries, whose getters return nested
 * TaskerDynamicInput objects. Nested inputs share one root: setTaskerIntent pushes the intent and
 * root downward, and separator lookup and dynamic-option calls resolve against that root.
 * Generated values are stored under keys that carry getGeneratedInputPrefix, and
 * getGeneratedInputs rebuilds that map from the subclass's list.
 */
package com.fenvolia.common.tasker.dynamic;

import android.content.Context;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin.SettingAction;
import com.fenvolia.common.tasker.TaskerVariableClass;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerInputGenerated;
import com.fenvolia.common.PreferenceStorage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import callbacks.AppFilter;

public abstract class TaskerDynamicInput {

    public static final String DISABLE = "2:Disable";
    public static final String ENABLE = "1:Enable";
    public static final String DON_T_CHANGE = "0:Don't Change";
    public static final String TOGGLE = "3:Toggle";
    public static final String DEFAULT_SEPARATOR = ",";

    /**
     * Pairs an annotated getter with its annotation, so later getInputMethods calls can build
     * wrappers without reflecting over the class again.
     */
    public static class MethodAndTaskerInput {
        public Method method;
        public TaskerInput taskerInput;

        public MethodAndTaskerInput(Method method, TaskerInput taskerInput) {
            this.method = method;
            this.taskerInput = taskerInput;
        }
    }

    /**
     * Cache keyed by concrete class and shared by all instances; getInputMethods fills the entry
     * for a class on its first call and only reads it afterwards.
     */
    private static HashMap<Class<?>, ArrayList<MethodAndTaskerInput>> classMethods = new HashMap<>();
    /**
     * The top of the nested input tree; setRoot replaces null with this, so code that goes through
     * root always has a target. The transient fields are skipped by Java serialization, while
     * generatedValues is kept.
     */
    private transient TaskerDynamicInput root;
    private transient IntentTaskerActionPluginDynamic taskerIntent;
    private HashMap<String, Object> generatedValues;
    private transient ArrayList<TaskerDynamicGeneratedInput> taskerDynamicGeneratedInputs;
    /**
     * Cached result of getSeparatorFromInput; resetSeparator clears it so the next call searches
     * again.
     */
    private transient String separatorFromInput;

    public static ArrayList<TaskerDynamicInputMethod> getFlatInputMethods(TaskerDynamicInput taskerDynamicInput) {
        return getFlatInputMethods(taskerDynamicInput, null);
    }

    public static String getGeneratedKey(String prefix, String key) {
        return prefix + key;
    }

    public static boolean isNotNull(String[] stringArray) {
        return !isNull(stringArray);
    }

    /**
     * An array counts as null when it is null, empty, or its first element is the sentinel; for
     * example, {sentinel, "x"} is still null.
     */
    public static boolean isNull(String[] stringArray) {
        if (stringArray == null || stringArray.length == 0) return true;
        String firstString = stringArray[0];
        return TaskerInput.NULL_VALUE_TASKER_INPUT.equals(firstString);
    }

    /**
     * Only group entries (category or screen) hold nested inputs, so only those are cast and given
     * the same intent and root. Their own setTaskerIntent call then recurses into deeper groups. A
     * group getter must return a non-null TaskerDynamicInput, or the call fails.
     */
    private static void setTaskerIntentNested(IntentTaskerActionPluginDynamic taskerIntent, TaskerDynamicInput currentTaskerDynamicInput, TaskerDynamicInput root) {
        List<TaskerDynamicInputMethod> taskerDynamicInputMethodsAll = currentTaskerDynamicInput.getInputMethods(taskerIntent.getContext());
        List<TaskerDynamicInputMethod> taskerDynamicInputMethodsGroup = ListPredicates.filterSafe(taskerIntent.getContext(), taskerDynamicInputMethodsAll,
                new AppFilter<TaskerDynamicInputMethod, Boolean>() {
                    @Override
                    public Boolean call(TaskerDynamicInputMethod taskerDynamicInputMethod) throws Exception {
                        return isGroup(taskerDynamicInputMethod.getTaskerInput());
                    }
                });
        for (TaskerDynamicInputMethod taskerDynamicInputMethod : taskerDynamicInputMethodsGroup) {
            TaskerDynamicInput taskerDynamicInput = (TaskerDynamicInput) taskerDynamicInputMethod.getValue();
            taskerDynamicInput.setTaskerIntent(taskerIntent, root);
        }
    }

    /**
     * A null root makes this instance its own root.
     */
    public TaskerDynamicInput(IntentTaskerActionPluginDynamic taskerIntent, TaskerDynamicInput root) {
        this.taskerIntent = taskerIntent;
        setRoot(root);
    }

    /**
     * Treats a single-element String[] as one joined string and splits it with the entry's
     * separator, for example {"a,b"} with ",". Null arrays and arrays of other lengths are left
     * unchanged.
     */
    public void convertEligibleFieldsToArrays() {
        ArrayList<TaskerDynamicInputMethod> allInputMethods = getFlatInputMethods();
        for (TaskerDynamicInputMethod inputMethod : allInputMethods) {
            if (inputMethod.getType().equals(String[].class)) {
                String[] value = (String[]) inputMethod.getValue();
                if (value != null && value.length == 1) {
                    inputMethod.setValue(Util.splitToArray(value[0], inputMethod.getSeparator()));
                }
            }
        }
    }

    /**
     * Reads the root's map through the root's own prefix, so a nested input sees values stored at
     * the top. An empty or missing value becomes null.
     */
    public String getGeneratedInputValueString(String key) {
        TaskerDynamicInput root = getRoot();
        if (root == null) root = this;
        Object o = root.getGeneratedInputValue(key);
        if (Util.isEmpty(o)) return null;
        return o.toString();
    }

    /**
     * With reset, the list is rebuilt from the subclass, each key gets this instance's prefix, and
     * a new map keeps only those keys with their existing values; values under any other key are
     * dropped. If the subclass returns null, the old map stays. An empty list is returned when
     * nothing is cached.
     */
    protected ArrayList<TaskerDynamicGeneratedInput> getGeneratedInputs(ActivityConfigDynamic activity, boolean reset) {
        if (reset) {
            taskerDynamicGeneratedInputs = getGeneratedInputsSpecific(activity);
            if (taskerDynamicGeneratedInputs != null) {
                HashMap<String, Object> newGeneratedValues = new HashMap<>();
                for (TaskerDynamicGeneratedInput generatedInput : taskerDynamicGeneratedInputs) {
                    // The prefix is applied here once, and getValue and setValue of
                    // TaskerDynamicGeneratedInput then use the full key as it is.
                    generatedInput.setKey(getGeneratedKey(generatedInput.getKey()));
                    String key = generatedInput.getKey();
                    Object value = getGeneratedValue(key);
                    newGeneratedValues.put(key, value);
                }
                generatedValues = newGeneratedValues;
            }
        }
        if (taskerDynamicGeneratedInputs == null) {
            taskerDynamicGeneratedInputs = new ArrayList<>();
        }
        return taskerDynamicGeneratedInputs;
    }

    public synchronized HashMap<String, Object> getGeneratedValues() {
        if (generatedValues == null) {
            generatedValues = new HashMap<>();
        }
        return generatedValues;
    }

    public ArrayList<TaskerDynamicInputMethod> getInputMethods(Context context) {
        return getInputMethods(context, null);
    }

    /**
     * Looks up the prefixed "itemSeparator" generated value and falls back to ",". A stored value
     * that is not a String fails the cast.
     */
    public String getItemSeparator() {
        Object separator = getGeneratedInputValue("itemSeparator");
        String separatorString = separator != null ? (String) separator : null;
        if (separatorString == null) {
            separatorString = DEFAULT_SEPARATOR;
        }
        return separatorString;
    }

    /**
     * Searches the root's flattened inputs for the first one flagged IsSeparator. It uses that
     * input's value, then its DefaultValue string resource unless the resource id is the int
     * sentinel, and otherwise ",". After an exception the field may stay null, so a later call
     * searches again.
     */
    public String getSeparatorFromInput() {
        if (separatorFromInput != null) return separatorFromInput;

        Context context = null;
        try {
            context = getTaskerIntent().getContext();
            TaskerDynamicInputMethod taskerDynamicInputMethod = ListPredicates.findFirst(context, root.getFlatInputMethods(), new AppFilter<TaskerDynamicInputMethod, Boolean>() {
                @Override
                public Boolean call(TaskerDynamicInputMethod taskerDynamicInputMethod) throws Exception {
                    return taskerDynamicInputMethod.getTaskerInput().IsSeparator();
                }
            });
            if (taskerDynamicInputMethod != null) {
                separatorFromInput = (String) taskerDynamicInputMethod.getValue();
                if (separatorFromInput == null) {
                    int defaultSeparatorId = taskerDynamicInputMethod.getTaskerInput().DefaultValue();
                    if (isNotNull(defaultSeparatorId)) {
                        separatorFromInput = context.getString(defaultSeparatorId);
                    }
                }
            }
            if (separatorFromInput == null) {
                separatorFromInput = ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.handleException(taskerIntent.getContext(), e);
        }
        return separatorFromInput;
    }

    /**
     * Returns the enum name, or null for DontChange and for any string getSettingsToggleEnum turns
     * into null.
     */
    public String getSettingActionBlurb(String settingAction) {
        SettingAction action = getSettingsToggleEnum(settingAction);
        if (action == null) return null;
        return action.name();
    }

    public SettingAction getSettingsToggleEnum(String settingAction) {
        SettingAction settingActionEnum = getSettingAction(settingAction);
        if (settingActionEnum == SettingAction.DontChange) return null;
        return settingActionEnum;
    }

    /**
     * Enable gives true and Disable gives false without reading storage. Otherwise the stored
     * boolean is read: DontChange returns it, and any other result, Toggle included, returns its
     * inverse. For example, stored true with Toggle gives false.
     */
    public boolean getSettingsTogglePreferenceStateToPutIn(String settingValue, int preferenceKey, boolean preferenceDefaultValue) {
        SettingAction action = getSettingAction(settingValue);
        if (action == SettingAction.Enable) return true;
        if (action == SettingAction.Disable) return false;

        boolean preferenceValue = PreferenceStorage.getBooleanResOr(CommonApplication.getInstance(), preferenceKey, preferenceDefaultValue);
        if (action == SettingAction.DontChange) return preferenceValue;
        return !preferenceValue;
    }

    /**
     * Applies this instance's prefix, so it matches the keys written by
     * setGeneratedValueForSimpleKey and getGeneratedInputs.
     */
    public Object getGeneratedInputValue(String key) {
        return getGeneratedValue(getGeneratedKey(key));
    }

    /**
     * getInputMethods and getFlatInputMethods call getTaskerIntent().getContext(), so the intent
     * must be set, here or in the constructor, before they run. This also sets it on every nested
     * group input.
     */
    public void setTaskerIntent(IntentTaskerActionPluginDynamic taskerIntent, TaskerDynamicInput root) {
        this.taskerIntent = taskerIntent;
        setRoot(root);
        setTaskerIntentNested(taskerIntent, this, root);
    }

    /**
     * Depth first: each group entry is replaced by its children in Order, and group entries
     * themselves are left out. Each child records the group entry as its origin, so the chain
     * followed by getMethodPath ends at the top.
     */
    public static ArrayList<TaskerDynamicInputMethod> getFlatInputMethods(TaskerDynamicInput taskerDynamicInput, TaskerDynamicInputMethod taskerDynamicInputMethodOrigin) {
        ArrayList<TaskerDynamicInputMethod> methods = new ArrayList<>();
        List<TaskerDynamicInputMethod> taskerDynamicInputMethods = taskerDynamicInput.getInputMethods(taskerDynamicInput.getTaskerIntent().getContext(), taskerDynamicInputMethodOrigin);
        for (TaskerDynamicInputMethod inputMethod : taskerDynamicInputMethods) {
            boolean isGroup = isGroup(inputMethod.getTaskerInput());
            if (isGroup) {
                methods.addAll(getFlatInputMethods((TaskerDynamicInput) inputMethod.getValue(), inputMethod));
            } else {
                methods.add(inputMethod);
            }
        }
        return methods;
    }

    /**
     * The static overload only concatenates, so prefix "a" and key "b" give "ab".
     */
    private String getGeneratedKey(String key) {
        return getGeneratedKey(getGeneratedInputPrefix(), key);
    }

    public static boolean isNotNull(String s) {
        return !isNull(s);
    }

    /**
     * The first call for a class reflects over getMethods(), which returns public methods
     * including inherited ones, and caches the result. Later calls rebuild wrappers from the
     * cache. Each call returns new wrapper objects, so per-wrapper caches such as setMethod and
     * optionsDynamic do not carry over between calls.
     */
    public ArrayList<TaskerDynamicInputMethod> getInputMethods(Context context, TaskerDynamicInputMethod taskerDynamicInputMethodOrigin) {
        ArrayList<TaskerDynamicInputMethod> inputMethods = new ArrayList<>();
        Class aClass = getClass();
        ArrayList<MethodAndTaskerInput> annotatedMethods = classMethods.get(aClass);
        if (annotatedMethods == null) {
            annotatedMethods = new ArrayList<>();
            Method[] methods = aClass.getMethods();
            for (final Method method : methods) {
                TaskerInput taskerInput = method.getAnnotation(TaskerInput.class);
                if (taskerInput != null) {
                    TaskerDynamicInputMethod inputMethod = new TaskerDynamicInputMethod(getTaskerIntent().getContext(), method, taskerInput, taskerDynamicInputMethodOrigin);
                    inputMethods.add(inputMethod);
                    annotatedMethods.add(new MethodAndTaskerInput(method, taskerInput));
                }
            }
            classMethods.put(aClass, annotatedMethods);
        } else {
            for (MethodAndTaskerInput methodAndTaskerInput : annotatedMethods) {
                TaskerDynamicInputMethod inputMethod = new TaskerDynamicInputMethod(getTaskerIntent().getContext(), methodAndTaskerInput.method, methodAndTaskerInput.taskerInput, taskerDynamicInputMethodOrigin);
                inputMethods.add(inputMethod);
            }
        }
        // Sorts by ascending Order. Collections.sort is stable, so entries with equal Order keep
        // the order of the cached list.
        Collections.sort(inputMethods, new Comparator<TaskerDynamicInputMethod>() {
            @Override
            public int compare(TaskerDynamicInputMethod lhs, TaskerDynamicInputMethod rhs) {
                return Integer.valueOf(lhs.getTaskerInput().Order()).compareTo(rhs.getTaskerInput().Order());
            }
        });
        return inputMethods;
    }

    public static boolean isNotNull(int i) {
        return !isNull(i);
    }

    // Inputs use this sentinel string to mark an unset value
    public static boolean isNull(String s) {
        return (s == null || TaskerInput.NULL_VALUE_TASKER_INPUT.equals(s));
    }

    public ArrayList<TaskerDynamicInputMethod> getFlatInputMethods() {
        return getFlatInputMethods(this);
    }

    /**
     * Getters returning void hold no value; hasInput uses this check, and getValue and setValue
     * skip such entries.
     */
    public static boolean classIsNotVoid(Class<?> type) {
        return type != void.class;
    }

    protected static Integer getColor(String color) {
        return Util.parseColor(color);
    }

    /**
     * A hook with no default behaviour; subclasses may add their variables to the list.
     */
    public void addTaskerVariablesForActivity(ArrayList<TaskerVariableClass> variables) {
        return;
    }

    protected ArrayList<String> getGeneratedInputPossiblePaths() {
        return null;
    }

    /**
     * The empty default leaves generated keys unprefixed.
     */
    protected String getGeneratedInputPrefix() {
        return "";
    }

    /**
     * The default returns no generated inputs, so a reset in getGeneratedInputs leaves an empty
     * map.
     */
    protected ArrayList<TaskerDynamicGeneratedInput> getGeneratedInputsSpecific(ActivityConfigDynamic activity) {
        return new ArrayList<>();
    }

    public TaskerDynamicInput getRoot() {
        return root;
    }

    /**
     * Matches by name only, ignoring parameters, so among overloads the first one in getMethods()
     * order wins. Returns null when no method matches.
     */
    public Method getRootMethod(final String methodName) {
        return ListPredicates.findFirst(CommonApplication.getInstance(), Arrays.asList(this.getClass().getMethods()), new AppFilter<Method, Boolean>() {
            @Override
            public Boolean call(Method method) throws Exception {
                return method.getName().equals(methodName);
            }
        });
    }

    public IntentTaskerActionPluginDynamic getTaskerIntent() {
        return taskerIntent;
    }

    /**
     * The next getGeneratedInputs call without reset then returns a new empty list instead of the
     * cached one.
     */
    protected void resetGeneratedInputs() {
        taskerDynamicGeneratedInputs = null;
    }

    public void resetSeparator() {
        separatorFromInput = null;
    }

    /**
     * Prefixes the key exactly as getGeneratedInputValue does, so a value written here reads back
     * there. Returns this so calls can be chained.
     */
    public TaskerDynamicInput setGeneratedValueForSimpleKey(String key, String value) {
        setGeneratedValue(getGeneratedKey(getGeneratedInputPrefix(), key), value);
        return this;
    }

    public void setInitialValues() {
        return;
    }

    public void setRoot(TaskerDynamicInput root) {
        if (root == null) root = this;
        this.root = root;
    }

    private Object getGeneratedValue(String key) {
        return getGeneratedValues().get(key);
    }

    public static SettingAction getSettingAction(String settingValue) {
        return Util.getEnum(settingValue, SettingAction.class);
    }

    /**
     * Category and screen entries are both treated as containers whose getter returns a nested
     * input.
     */
    public static boolean isGroup(TaskerInput taskerInput) {
        return taskerInput.IsCategory() || taskerInput.IsScreen();
    }

    // Resource ids use this sentinel number to mark an unset value
    public static boolean isNull(int i) {
        return TaskerInput.NULL_VALUE_TASKER_INPUT_INT == i;
    }

    private void setGeneratedValue(String key, Object value) {
        getGeneratedValues().put(key, value);
    }

    /**
     * A common view over inputs backed by reflected getters and inputs backed by the
     * generated-value map.
     */
    public interface TaskerDynamicInputBase<TTaskerInput extends TaskerInput> {
        void call(ActivityConfigDynamic activity);

        String getKey();

        TaskerDynamicInputBase getOriginatingInputMethod();

        String getSeparator();

        TTaskerInput getTaskerInput();

        Class<?> getType();

        Object getValue();

        boolean hasInput();

        void setValue(Object value);
    }

    /**
     * An inner class, so TaskerDynamicInput.this is the instance whose getter was found, and
     * values are read and written by reflection on it. Dynamic options and separators resolve
     * against that instance's root.
     */
    public class TaskerDynamicInputMethod implements TaskerDynamicInputBase<TaskerInput> {
        private Method getMethod;
        private Method setMethod;
        private TaskerInput taskerInput;
        private TaskerDynamicInputMethod originatingInputMethod;
        private Context context;
        private Object optionsDynamic;

        public TaskerDynamicInputMethod(Context context, Method method, TaskerInput taskerInput, TaskerDynamicInputMethod originatingInputMethod) {
            this.context = context;
            this.getMethod = method;
            this.taskerInput = taskerInput;
            this.originatingInputMethod = originatingInputMethod;
        }

        /**
         * Invokes the getter with the activity as its only argument, which suits entries whose
         * method takes an activity. Failures go to Util.handleException.
         */
        @Override
        public void call(ActivityConfigDynamic activity) {
            try {
                getGetMethod().invoke(TaskerDynamicInput.this, activity);
            } catch (Exception e) {
                Util.handleException(taskerIntent.getContext(), e);
            }
        }

        public <T> T callMethod(String methodName, Object... arguments) {
            return callMethod(getRootMethod(methodName), arguments);
        }

        /**
         * The annotation names a method on the root, which is called once; a non-null result is
         * cached on this wrapper, and a null result is retried on the next call. With no method
         * name or the sentinel name, the field is returned as it stands, and only this method
         * assigns it.
         */
        public synchronized Object getOptionsDynamic() {
            String methodName = getTaskerInput().OptionsDynamic();
            if (methodName == null || isNull(methodName)) {
                return optionsDynamic;
            }
            if (optionsDynamic == null) {
                optionsDynamic = callMethod(methodName);
            }
            return optionsDynamic;
        }

        public Class<?> getRootMethodReturnType(String methodName) {
            Method rootMethod = getRootMethod(methodName);
            if (rootMethod == null) return null;
            return rootMethod.getReturnType();
        }

        /**
         * Void-typed entries give null; any invocation failure is reported and also gives null.
         */
        @Override
        public Object getValue() {
            if (!hasInput()) return null;
            try {
                return getGetMethod().invoke(TaskerDynamicInput.this);
            } catch (Exception e) {
                Util.handleException(taskerIntent.getContext(), e);
                return null;
            }
        }

        @Override
        public void setValue(Object value) {
            if (!hasInput()) return;
            try {
                getSetMethod().invoke(TaskerDynamicInput.this, value);
            } catch (Exception e) {
                Util.handleException(taskerIntent.getContext(), e);
                return;
            }

        }

        @Override
        public TaskerDynamicInputMethod getOriginatingInputMethod() {
            return originatingInputMethod;
        }

        /**
         * Always invokes on the root, whichever nested input owns this wrapper. Reflection access
         * and target errors are printed and give null, while other exceptions from invoke
         * propagate. The unchecked cast means a type mismatch surfaces as a ClassCastException
         * where the caller assigns the result.
         */
        public <T> T callMethod(Method method, Object... arguments) {
            if (method == null) return null;
            try {
                Object result = method.invoke(TaskerDynamicInput.this.root, arguments);
                return (T) result;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }

        private Method getGetMethod() {
            return getMethod;
        }

        /**
         * The key is the getter name with each "get" removed; for example, getTargetName gives
         * TargetName.
         */
        @Override
        public String getKey() {
            return getGetMethod().getName().replace("get", "");
        }

        public TaskerDynamicInput getRoot() {
            return TaskerDynamicInput.this.root;
        }

        public Method getRootMethod(String methodName) {
            return root.getRootMethod(methodName);
        }

        /**
         * Every entry, nested or not, shares the separator found on the root.
         */
        @Override
        public String getSeparator() {
            return root.getSeparatorFromInput();
        }

        /**
         * Joins getter names from this entry up through its origins, leaf first. For example,
         * getColor under group getAppearance gives "getColor.getAppearance".
         */
        private String getMethodPath() {
            StringBuilder path = new StringBuilder();
            TaskerDynamicInputMethod current = this;
            int count = 0;
            while (current != null) {
                if (count > 0) path.append(".");
                path.append(current.getMethod.getName());
                current = current.originatingInputMethod;
                count++;
            }
            return path.toString();
        }

        @Override
        public TaskerInput getTaskerInput() {
            return this.taskerInput;
        }

        @Override
        public Class<?> getType() {
            return getGetMethod().getReturnType();
        }

        @Override
        public boolean hasInput() {
            return classIsNotVoid(getType());
        }

        /**
         * Builds the setter name by replacing a leading "get" with "set", and uses the getter's
         * return type as the parameter type; for example, a getItems returning String[] needs a
         * public setItems(String[]). The result is cached per wrapper. If no setter is found, null
         * is returned, and setValue's invoke then throws, which its handler reports.
         */
        private Method getSetMethod() {
            if (setMethod == null) {
                try {
                    setMethod = TaskerDynamicInput.this.getClass().getMethod(getMethod.getName().replaceFirst("^get", "set"), getMethod.getReturnType());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    Util.handleException(taskerIntent.getContext(), e);
                }
            }
            return setMethod;
        }
    }

    /**
     * An input not backed by a getter. Its value lives in the outer instance's generatedValues
     * under its key, which getGeneratedInputs has already prefixed.
     */
    public class TaskerDynamicGeneratedInput implements TaskerDynamicInputBase<TaskerInputGenerated> {
        private String key;
        private TaskerInputGenerated taskerInput;
        private ActivityConfigDynamic.PreferencePaths path;
        private Class<?> type;

        public TaskerDynamicGeneratedInput() {
        }

        public TaskerDynamicGeneratedInput(String key) {
            this.key = key;
        }

        @Override
        public Class<?> getType() {
            // Without an explicit type, the input is treated as a String, so hasInput is true.
            return type != null ? type : String.class;
        }

        /**
         * Wraps one path into a PreferencePaths, passing the same string as both PreferencePath
         * arguments.
         */
        public TaskerDynamicGeneratedInput setPath(String path) {
            ActivityConfigDynamic.PreferencePaths preferencePaths = new ActivityConfigDynamic.PreferencePaths();
            preferencePaths.add(new ActivityConfigDynamic.PreferencePath(path, path));
            return setPath(preferencePaths);
        }

        public TaskerDynamicGeneratedInput setTaskerInput(TaskerInputGenerated taskerInput) {
            this.taskerInput = taskerInput;
            return this;
        }

        public TaskerDynamicGeneratedInput setPath(ActivityConfigDynamic.PreferencePaths path) {
            this.path = path;
            return this;
        }

        @Override
        public void call(ActivityConfigDynamic activity) {

        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public TaskerDynamicGeneratedInput getOriginatingInputMethod() {
            return null;
        }

        public ActivityConfigDynamic.PreferencePaths getPath() {
            return path;
        }

        @Override
        public String getSeparator() {
            return null;
        }

        @Override
        public TaskerInputGenerated getTaskerInput() {
            return taskerInput;
        }

        @Override
        public Object getValue() {
            return getGeneratedValue(key);
        }

        @Override
        public boolean hasInput() {
            return classIsNotVoid(getType());
        }

        public TaskerDynamicInputBase setKey(String key) {
            this.key = key;
            return this;
        }

        public TaskerDynamicGeneratedInput setType(Class<?> type) {
            this.type = type;
            return this;
        }

        @Override
        public void setValue(Object value) {
            setGeneratedValue(key, value);
        }
    }
}

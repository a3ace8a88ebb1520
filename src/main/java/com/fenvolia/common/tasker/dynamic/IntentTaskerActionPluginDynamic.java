/*
 * Runs a Tasker action whose settings are one typed input object stored as JSON under the
 * "parameters" key. getInput rebuilds that object: it unwraps marked variables, moves relocated
 * fields and parses the JSON with Gson. fire runs each filtered output provider on the input.
 * fillLocalVarsAndValues then turns the collected outputs into local variables. results and
 * objectsWithVariableNames are appended together in fire and read by matching index, so both stay
 * empty until fire runs. The string blurb and default values come from the same input's flattened
 * input methods and any generated inputs set from outside.
 */
package com.fenvolia.common.tasker.dynamic;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.GsonProvider;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.TaskerPlugin;
import com.fenvolia.common.tasker.dynamic.editor.TaskerFieldEditors;
import com.fenvolia.common8.SdkVersion;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IntentTaskerActionPluginDynamic<TInput extends TaskerDynamicInput> extends IntentTaskerActionPlugin {
    public static final String PARAMETERSKEY = "parameters";
    /**
     * setInput places this marker on both sides of each variable reference, and getInput strips it
     * again before parsing.
     */
    private static final String VARIABLE_SURROUNDER = "#\u00A7\u00A3\u00A7\u00A3\u00A7@VARIABLE#\u00A7\u00A3\u00A7\u00A3\u00A7@";
    /**
     * Group 1 is lazy and also matches newlines, so it captures the shortest text between two
     * markers and two wrapped variables in a row are matched separately.
     */
    final Pattern patternVariables = Pattern.compile(VARIABLE_SURROUNDER + "((.|\\n)+?)" + VARIABLE_SURROUNDER);
    /**
     * Entries may be null if a provider returns null; fillLocalVarsAndValues still uses the slot
     * at the same index in objectsWithVariableNames.
     */
    ArrayList<ITaskerDynamicOutput<TInput>> results = new ArrayList<>();
    ArrayList<Object> objectsWithVariableNames = new ArrayList<>();

    private TaskerDynamicOutputProviders outputProviders;
    protected abstract Class<? extends TInput> getInputClass();

    /**
     * The input read by the last fire call, which fillLocalVarsAndValues passes to each result.
     */
    TInput inputFromFire = null;

    protected abstract void addOutputProviders(TaskerDynamicOutputProviders providers);

    /**
     * When this returns true, inputs read for firing call convertEligibleFieldsToArrays after
     * parsing.
     */
    protected boolean shouldConvertEligibleFieldsToArrays() {
        return true;
    }

    public IntentTaskerActionPluginDynamic(Context co) {
        super(co);
    }

    public IntentTaskerActionPluginDynamic(Context co, Intent intent) {
        super(co, intent);
    }

    public IntentTaskerActionPluginDynamic(Context co, String intentString) {
        super(co, intentString);
    }

    public IntentTaskerActionPluginDynamic(Context co, boolean isBundleResult) {
        super(co, isBundleResult);
    }

    public IntentTaskerActionPluginDynamic(Context co, Intent intent, boolean isBundleResult, boolean isVariableReplacableInputIntent, boolean isVariablesEmbedded) {
        super(co, intent, isBundleResult, isVariableReplacableInputIntent, isVariablesEmbedded);
    }

    @Override
    protected boolean fillDefaultValuesInBackground() {
        return false;
    }

    @Override
    protected String getVarNamePrefix() {
        return getString(PreferenceKeys.varNamePrefix);
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        // Registers the key that holds the whole serialized input, alongside the base class keys.
        addStringKey(PARAMETERSKEY);
    }

    /**
     * True for a JSONObject or any subclass of it, and false for null.
     */
    private static boolean isJsonObject(Object value) {
        if (value == null) {
            return false;
        }
        return JSONObject.class.isAssignableFrom(value.getClass());
    }


    /**
     * Set through setGeneratedInputs and may be null, in which case the blurb simply skips it.
     */
    private ArrayList<TaskerDynamicInput.TaskerDynamicGeneratedInput> generatedInputs;

    private abstract class StringBlurbGetter<T extends TaskerDynamicInput.TaskerDynamicInputBase> {
        public abstract String getName(T method);
    }

    /**
     * Flat input methods are named from their string resource and generated inputs by their title,
     * and both are appended before the base class blurb.
     */
    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        TInput input = getInput(false);
        if (input != null) {
            appendFromDynamicInputs(sb, input, input.getFlatInputMethods(), new StringBlurbGetter<TaskerDynamicInput.TaskerDynamicInputMethod>() {

                @Override
                public String getName(TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
                    return getString(inputMethod.getTaskerInput().Name());
                }
            });
            appendFromDynamicInputs(sb, input, generatedInputs, new StringBlurbGetter<TaskerDynamicInput.TaskerDynamicGeneratedInput>() {
                @Override
                public String getName(TaskerDynamicInput.TaskerDynamicGeneratedInput inputGenerated) {
                    return inputGenerated.getTaskerInput().getTitle();
                }
            });

        }
        super.appendToStringBlurb(sb);
    }

    /**
     * Skips inputs whose value is false or whose converted text is empty. When OptionsBlurb names
     * a root method, it calls that method on the input with the value, or with each list element
     * if multiple options are allowed. Otherwise a numeric value is mapped through "key:label"
     * options: options {"1:High","2:Low"} with value "2" give "Low". The name gets the originating
     * input's name in front when that input has an ObjectKey.
     */
    private <T extends TaskerDynamicInput.TaskerDynamicInputBase> void appendFromDynamicInputs(StringBuilder sb, TInput input, ArrayList<T> dynamicInputs, StringBlurbGetter<T> nameGetter) {
        if (dynamicInputs == null) return;
        for (T inputMethod : dynamicInputs) {
            Object value = inputMethod.getValue();
            if ((value instanceof Boolean) && !(Boolean) value) continue;
            String valueString = TaskerFieldEditors.convert(inputMethod);
            if (Util.isEmpty(valueString)) {
                continue;
            }
            TaskerInput taskerInput = inputMethod.getTaskerInput();
            String optionsBlurb = taskerInput.OptionsBlurb();
            if (TaskerDynamicInput.isNotNull(optionsBlurb)) {
                // Reflection failures are logged and the raw value text is kept.
                try {
                    Method rootMethod = input.getRootMethod(optionsBlurb);
                    if (rootMethod != null && taskerInput.IsOptionsMultiple()) {
                        ArrayList<String> keys = Util.toStringList(valueString);
                        ArrayList<String> blurbs = new ArrayList<>();
                        for (String key : keys) {
                            blurbs.add((String) rootMethod.invoke(input, key));
                        }
                        valueString = Util.join(blurbs);
                    } else if (rootMethod != null) {
                        valueString = (String) rootMethod.invoke(input, valueString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.logException(context, e);
                }
            } else if (Util.isNumber(valueString)) {
                String[] options = taskerInput.Options();
                // An options array starting with NULL_VALUE_TASKER_INPUT means the input has no
                // options to map.
                if (!options[0].equals(TaskerInput.NULL_VALUE_TASKER_INPUT)) {
                    for (String option : options) {
                        if (option == null) continue;
                        String[] split = option.split(":");
                        // Only entries with exactly one colon match; if several keys match, the
                        // last one wins.
                        if (split.length == 2 && split[0].equals(valueString)) {
                            valueString = split[1];
                        }
                    }
                }
            }
            String name = nameGetter.getName(inputMethod);
            TaskerDynamicInput.TaskerDynamicInputBase originatingInputMethod = inputMethod.getOriginatingInputMethod();
            if (originatingInputMethod != null) {
                if (TaskerDynamicInput.isNotNull(originatingInputMethod.getTaskerInput().ObjectKey())) {
                    name = getString(originatingInputMethod.getTaskerInput().Name()) + " " + name;
                }
            }
            appendIfNotNull(sb, name, valueString);
        }
    }

    /**
     * Returns null, so only inputs that have a DefaultValue resource add an entry in
     * fillDefaultValues.
     */
    public static String getDefaultValue(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, String separator) {
        return null;
    }

    @Override
    protected void fillDefaultValues(ArrayList<IntentTaskerPlugin.DefaultValue> defaultValues) {
        super.fillDefaultValues(defaultValues);
        TInput input = getInput(false);
        if (input == null) {
            return;
        }
        input.setInitialValues();

        ArrayList<TaskerDynamicInput.TaskerDynamicInputMethod> inputMethods = input.getFlatInputMethods();
        for (TaskerDynamicInput.TaskerDynamicInputMethod inputMethod : inputMethods) {
            TaskerInput taskerInput = inputMethod.getTaskerInput();
            String userValue = null;
            int defaultValue = taskerInput.DefaultValue();
            String separator = inputMethod.getSeparator();
            if (TaskerDynamicInput.isNotNull(defaultValue)) {
                userValue = getString(defaultValue);
            } else {
                userValue = getDefaultValue(taskerInput, inputMethod, separator);
            }
            if (userValue != null) {
                // The text is converted to the method's type using its separator and stored under
                // the method's key.
                IntentTaskerPlugin.DefaultValue value = new IntentTaskerPlugin.DefaultValue(inputMethod.getKey(), TaskerFieldEditors.convert(inputMethod.getType(), userValue, separator));
                defaultValues.add(value);
            }
        }
    }


    @Override
    public void fillLocalVarsAndValues(HashMap<String, String> localVarsAndValues) {
        super.fillLocalVarsAndValues(localVarsAndValues);
        TInput input = inputFromFire;
        int numResult = 0;
        for (ITaskerDynamicOutput<TInput> result : results) {
            if (result != null) {
                result.fillLocalVarsAndValues(input, localVarsAndValues);
            }
            // Relies on objectsWithVariableNames having been appended in step with results during
            // fire.
            localVarsAndValues.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, getVarNamePrefix(), result, null, objectsWithVariableNames.get(numResult)));
            numResult++;
        }
    }

    @Override
    public ActionFireResult fire() {
        // Reading for firing also turns escaped percent signs back into plain ones and converts
        // eligible fields to arrays.
        TInput input = getInput(true);
        this.inputFromFire = input;
        if (input == null) {
            return new ActionFireResult("No input");
        }
        try {
            for (TaskerDynamicOutputProvider provider : getOutputProviders()) {
                Integer minimumApi = provider.getMinimumApi();
                if (minimumApi != null && SdkVersion.isBefore(minimumApi)) {
                    String minimumApiName = provider.getMinimumApiName();
                    if (minimumApiName == null) {
                        minimumApiName = "API " + Integer.toString(minimumApi);
                    }
                    // Thrown inside the try, so the catch below turns it into its own
                    // ActionFireResult instead of propagating it.
                    throw new TaskerDynamicExecutionException(MessageFormat.format(context.getString(PreferenceKeys.minimumApiRequired), minimumApiName));
                }
                try {
                    ITaskerDynamicOutput<TInput> result = provider.execute(input);
                    results.add(result);
                    objectsWithVariableNames.add(provider.getInputWithVariableName(input));
                } catch (Throwable t) {
                    ITaskerDynamicOutput<TInput> outputOnException = provider.handleException(t, input);
                    if (outputOnException != null) {
                        this.results.add(outputOnException);
                        objectsWithVariableNames.add(provider.getInputWithVariableName(input));
                        return new ActionFireResult();
                    } else {
                        throw t;
                    }
                }

            }
            return new ActionFireResult();
        } catch (TaskerDynamicExecutionException e) {
            return e.getActionFireResult();
        } catch (Exception e) {
            // Only the immediate cause is checked, not deeper causes.
            Throwable cause = e.getCause();
            if (cause != null) {
                if (cause instanceof TimeoutException) {
                    return new ActionFireResult("Action has timed out.");
                }
            }

            throw e;
        }

    }

    public ArrayList<TaskerDynamicInput.TaskerDynamicGeneratedInput> getGeneratedInputs() {
        return generatedInputs;
    }

    public void setGeneratedInputs(ArrayList<TaskerDynamicInput.TaskerDynamicGeneratedInput> generatedInputs) {
        this.generatedInputs = generatedInputs;
    }

    /**
     * With no stored parameters, it builds a fresh input by calling the first declared constructor
     * with this plugin and null. Otherwise it unwraps marked variables, relocates moved fields and
     * parses the JSON into the input class. Any exception is logged and null is returned.
     */
    public TInput getInput(boolean isForFiring) {
        try {
            String parametersTasker = getTaskerValue(PARAMETERSKEY);
            Class<? extends TInput> inputClass = getInputClass();
            if (inputClass == null) {
                return null;
            }
            if (parametersTasker == null) {
                Constructor<?> constructor = inputClass.getDeclaredConstructors()[0];
                return (TInput) constructor.newInstance(this, null);
            }
            if (parametersTasker.contains(VARIABLE_SURROUNDER)) {
                Matcher m = patternVariables.matcher(parametersTasker);
                while (m.find()) {
                    String variablesEncodes = m.group();
                    // Escapes backslashes and then quotes, so the variable's text stays valid
                    // inside a JSON string; a quote in the text becomes a backslash followed by
                    // the quote.
                    String variableName = m.group(1).replace("\\", "\\\\").replace("\"", "\\\"");
                    parametersTasker = parametersTasker.replace(variablesEncodes, variableName);
                }
            }
            parametersTasker = fixMovedFields(parametersTasker, inputClass);
            if (isForFiring) {
                // Two backslashes followed by % become a bare %, for example "\\%name" becomes
                // "%name".
                parametersTasker = parametersTasker.replace("\\\\%", "%");
            }
            TInput inputFromTasker = GsonProvider.getGson().fromJson(parametersTasker, inputClass);
            // Gives the parsed input a reference back to this plugin.
            inputFromTasker.setTaskerIntent(this, inputFromTasker);
            if (isForFiring && shouldConvertEligibleFieldsToArrays()) {
                inputFromTasker.convertEligibleFieldsToArrays();
            }
            return inputFromTasker;
        } catch (Exception e) {
            e.printStackTrace();
            Util.logException(context, e);
        }
        return null;
    }

    /**
     * Does nothing unless the input class carries TaskerInputClassMoved. If the stored text fails
     * to parse or a move fails, the error is logged and the original string is returned.
     */
    private String fixMovedFields(String parametersTasker, Class<? extends TInput> inputClass) {
        TaskerInputClassMoved annotation = inputClass.getAnnotation(TaskerInputClassMoved.class);
        if (annotation == null) return parametersTasker;
        try {
            JSONObject jsonOld = new JSONObject(parametersTasker);
            fixMovedFields(jsonOld, Arrays.asList(annotation.MovedKeys()), inputClass);
            return jsonOld.toString();
        } catch (Exception e) {
            Util.logException(context, e);
        }
        return parametersTasker;
    }

    /**
     * Each moved key is a dotted path ending in a field name; "options.advanced.timeout" gives the
     * path "options.advanced" and the field "timeout". The field is looked up anywhere in the
     * tree, removed from its old place and written under the path.
     */
    private void fixMovedFields(JSONObject jsonOld, List<String> movedKeys, Class<? extends TInput> inputClass) throws JSONException, NoSuchFieldException {
        for (String movedKey : movedKeys) {
            int lastDot = movedKey.lastIndexOf(".");
            String path = movedKey.substring(0, lastDot);
            String fieldName = movedKey.substring(lastDot + 1);

            Object valueForKey = getValueForKey(jsonOld, fieldName);
            if (valueForKey == null) continue;
            setValueInKey(jsonOld, Util.split(path, "."), fieldName, valueForKey);
        }
    }

    /**
     * Searches depth first: child objects are searched before the current node's own name is
     * compared, and the first match wins. Putting null removes the old entry, and the method
     * returns at once, so the key iteration is not continued after the change.
     */
    private Object getValueForKey(JSONObject jsonOld, String keyToFind) throws JSONException {
        Iterator<String> nodeNames = jsonOld.keys();
        while (nodeNames.hasNext()) {
            String nodeName = nodeNames.next();
            Object nodeValue = jsonOld.opt(nodeName);
            if (nodeValue == null) continue;
            boolean isJsonObject = isJsonObject(nodeValue);
            if (isJsonObject) {
                Object foundInChild = getValueForKey((JSONObject) nodeValue, keyToFind);
                if (foundInChild != null) return foundInChild;
            }
            if (nodeName.equals(keyToFind)) {
                jsonOld.put(nodeName, null);
                return nodeValue;
            }
        }
        return null;
    }

    /**
     * Uses up the path list as it recurses. Any path step that is missing or is not an object is
     * replaced by a new empty object.
     */
    private void setValueInKey(JSONObject jsonNew, ArrayList<String> path, String fieldName, Object value) throws JSONException {
        if (path.size() > 0) {
            String keyPath = path.remove(0);
            Object valueForKey = jsonNew.opt(keyPath);
            if (!isJsonObject(valueForKey)) {
                valueForKey = new JSONObject();
                jsonNew.put(keyPath, valueForKey);
            }
            setValueInKey((JSONObject) valueForKey, path, fieldName, value);
            return;
        }
        jsonNew.put(fieldName, value);
    }

    /**
     * Built once and cached. Every provider gets the Tasker timeout set before shouldExecute
     * decides whether it stays in the list.
     */
    public TaskerDynamicOutputProviders getOutputProviders() {
        if (outputProviders == null) {
            TaskerDynamicOutputProviders outputProviders = new TaskerDynamicOutputProviders();
            addOutputProviders(outputProviders);
            ArrayList<TaskerDynamicOutputProvider> filteredList = ListPredicates.filterSafe(context, outputProviders, p -> {
                p.setRequestedTimeout(getTaskerTimeout(0));
                return p.shouldExecute(this);
            });
            this.outputProviders = new TaskerDynamicOutputProviders();
            this.outputProviders.addAll(filteredList);
        }
        return outputProviders;
    }

    public void setInput(TInput input, boolean useAutoVariableReplacement) {
        if (input == null) return;
        // HTML escaping is off, so characters such as < and = are written literally into the
        // stored JSON.
        Gson gson = getGson();
        String json = gson.toJson(input);
        setInput(json, useAutoVariableReplacement);
    }

    @Override
    public void setVariablesToReplaceFromKeys() {
        super.setVariablesToReplaceFromKeys();
        // Marks the parameters key as JSON-encoded for Tasker's variable replacement.
        TaskerPlugin.setKeyEncoding(getExtraBundle(), new String[]{PARAMETERSKEY}, TaskerPlugin.Encoding.JSON);
    }

    public void setInput(String input, boolean useAutoVariableReplacement) {
        //When setting the input, if there are any variables in it ie. % then gotta convert them to stuff that will show up as variables after i do the conversion on fire via regex in getInput
        if (input == null) return;
        // Wraps each % name made of letters, digits or underscores, with an optional parenthesized
        // suffix, in the marker; "%par1" becomes marker + "%par1" + marker.
        setTaskerValue(PARAMETERSKEY, useAutoVariableReplacement ? input.replaceAll("(%[a-zA-Z0-9_]+(\\([#:0-9<>/\\?a-zA-Z%]*\\))?)", VARIABLE_SURROUNDER + "$1" + VARIABLE_SURROUNDER) : input);
    }

    /**
     * Shared by all instances and created on first use.
     */
    private static Gson gson;

    private static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }
}

/*
 * Base class for plugin actions. It stores which output variables the user picked, turns a
 * received update into local variables, maps stored setting choices onto booleans, and runs the
 * action behind an alpha license check. The chosen names live under the fieldsToGet key and fall
 * back to the subclass defaults when none are saved. They filter both the variable list used for
 * descriptions and the values added in fillLocalVarsAndValues. Callers go through fireBase, which
 * either returns the not-subscribed result or calls fire; the callback form runs fire on a new
 * thread.
 */
package com.fenvolia.common.tasker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.BooleanSettingArrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import callbacks.Callback;

public abstract class IntentTaskerActionPlugin extends IntentTaskerPlugin {
	/**
	 * Filled on the first getTaskerVariables call and never cleared, so later updates do not
	 * change it.
	 */
	private ArrayList<TaskerVariableClass> taskerVariables;
    /**
     * Held only through getCallback and setCallback; nothing in this class invokes it.
     */
    private Callback<ActionFireResult> callback;

    /**
     * The choice made in the plugin's settings for a boolean setting: leave it alone, turn it on,
     * turn it off, or flip it.
     */
    public enum SettingAction {
		DontChange,
		Enable,
		Disable,
		Toggle;

		/**
		 * Returns the new state, or null for no change. A null current state always gives null.
		 * Otherwise Toggle with true gives false, Enable gives true and Disable gives false.
		 */
		public Boolean shouldEnable(Boolean enabled){
			if (enabled==null)return null;
			if (this == DontChange)return null;
			if (this == Toggle)return !enabled;
			if (this == Enable)return true;
			return false;
		}
	}

    /**
     * Passes a fresh collector to the hook below and returns what the hook added, which is empty
     * when the hook is not overridden.
     */
    private ArrayList<String> getDefaultFieldsToGet() {
        DefaultFieldsToGet f = new DefaultFieldsToGet();
        getDefaultFieldsToGet(f);
        return f.getFieldsToGet();
    }

    /**
     * Hook where subclasses call f.add with the field names to use when the user has chosen none.
     */
    public void getDefaultFieldsToGet(DefaultFieldsToGet f){
    }

    protected class DefaultFieldsToGet {
        private ArrayList<String> fieldsToGet = new ArrayList<>();

        /**
         * Appends in the given order and keeps duplicates.
         */
        public void add(String... fields){
            fieldsToGet.addAll(Arrays.asList(fields));
        }

        public ArrayList<String> getFieldsToGet() {
            return fieldsToGet;
        }
    }

    /**
     * Pairs each name with the value at the same position. When the last name is reached and
     * fillNumberedVariables is true, the remaining values, starting with that name's own value,
     * are also stored under the name with 1, 2, 3 appended. Example: names a,b and values 1,2,3,4
     * give a=1, b=2, b1=2, b2=3, b3=4. If the values run out first, the later names are skipped.
     */
    public static void setVarsAndValuesFromNamesAndValues(HashMap<String, String> varsAndValues, ArrayList<String> names, ArrayList<String> values, Boolean fillNumberedVariables) {
        // Any null or empty input leaves the map untouched.
        if (names==null || names.size()==0 || values==null || values.size()==0 || varsAndValues==null)return;
        int i = 0;
        int finalCount = names.size();
        int numberCount=1;
        for (String name:names) {
            if (i<values.size()) {
                varsAndValues.put(Util.getVariableCompatibleName(name), values.get(i));
                // finalCount-1 is the index of the last name, so numbering starts only on that
                // name.
                if (fillNumberedVariables && i==finalCount-1){
                    // Consumes every remaining value. The i++ below then pushes i past the end,
                    // and the for loop stops because no names are left.
                    while (i<values.size()){
                        varsAndValues.put(Util.getVariableCompatibleName(name)+numberCount, values.get(i));
                        i++;
                        numberCount++;
                    }
                }
                i++;
            } else {
                break;
            }
        }
    }


    public IntentTaskerActionPlugin(Context context) {
        super(context);
    }

    public IntentTaskerActionPlugin(Context context, boolean restoring) {
        super(context, restoring);
    }

    public IntentTaskerActionPlugin(Context context, Intent i) {
        super(context, i);
    }

    public IntentTaskerActionPlugin(Intent intent) {
        super(intent);
    }

    public IntentTaskerActionPlugin(Context context, String type) {
        super(context, type);
    }

    public IntentTaskerActionPlugin(Context context, Intent i, boolean isTest, boolean isBeforeLegacyRestore, boolean isFireSettingPassThrough) {
        super(context, i, isTest, isBeforeLegacyRestore, isFireSettingPassThrough);
    }

    public IntentTaskerActionPlugin(Context context, Intent i, boolean isTest) {
        super(context, i, isTest);
    }

    public ArrayList<TaskerVariableClass> getSelectedTaskerVariables(){
        return getSelectedTaskerVariables(getFieldsToGet());
    }

	public ArrayList<TaskerVariableClass> getSelectedTaskerVariables(int resIdKeyFieldsToGet){
		return getSelectedTaskerVariables(getFieldsToGet(resIdKeyFieldsToGet));
	}

	/**
	 * Keeps the order of getTaskerVariables, not the order of selectedNames; names that match no
	 * variable are ignored.
	 */
	public ArrayList<TaskerVariableClass> getSelectedTaskerVariables(ArrayList<String> selectedNames){
		ArrayList<TaskerVariableClass> selectedTaskerVariables = new ArrayList<>();
		for(TaskerVariableClass variable : getTaskerVariables()){
			if (selectedNames.contains(variable.getName())){
				selectedTaskerVariables.add(variable);
			}
		}
		return selectedTaskerVariables;
	}
	
	/**
	 * Subclasses return false to keep the fieldsToGet key out of addKeysToList.
	 */
	protected boolean hasFieldsToGet(){
		return true;
	}

    protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
        super.fillDefaultValues(defaultValues);
        ArrayList<String> defaultFieldsToGet = getDefaultFieldsToGet();
        // Nothing is stored when the subclass declared no defaults, so getFieldsToGet finds no
        // saved list and keeps falling back.
        if (defaultFieldsToGet.size()>0){
            defaultValues.add(new DefaultValue(getString(PreferenceKeys.fieldsToGet), defaultFieldsToGet.toArray(new String[defaultFieldsToGet.size()])));
        }
    }

    @Override
	protected void addKeysToList() {
        super.addKeysToList();
        if (hasFieldsToGet()){
			addSetKey(PreferenceKeys.fieldsToGet);
		}
	}
	
	public ArrayList<String> getFieldsToGet() {
		ArrayList<String> fields = getTaskerValueArrayList(PreferenceKeys.fieldsToGet);
		// A null or empty saved selection means the defaults from getDefaultFieldsToGet are used.
		if (fields==null ||fields.size()==0)return getDefaultFieldsToGet();
		return fields;
	}

	/**
	 * Unlike the no-argument form, an unset key yields an empty list and never the defaults.
	 */
	public ArrayList<String> getFieldsToGet(int resIdKeyFieldsToGet) {
		ArrayList<String> fields = getTaskerValueArrayList(resIdKeyFieldsToGet);
		if (fields==null ||fields.size()==0)return new ArrayList<String>();
		return fields;
	}

    public void setFieldsToGet(ArrayList<String> fieldsToGet)
    {
        setTaskerValue(PreferenceKeys.fieldsToGet, fieldsToGet);
    }

    public String getFieldsToGetEntry() {
        return getFieldsToGetEntry(getSelectedTaskerVariables());
    }

    public String getFieldsToGetEntry(int resIdKeyFieldsToGet) {
        return getFieldsToGetEntry(getSelectedTaskerVariables(resIdKeyFieldsToGet));
    }

    /**
     * Labels are joined with no separator, in the order of selectedVariables.
     */
    public String getFieldsToGetEntry(ArrayList<TaskerVariableClass> selectedVariables) {
        StringBuilder sb = new StringBuilder();
        for(TaskerVariableClass variable : selectedVariables){
            sb.append(variable.getLabel());
        }
        return sb.toString();
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        super.appendToStringBlurb(sb);
        appendIfNotNull(sb, "Fields To Get",getFieldsToGetEntry());
    }

    @Override
    public void fillLocalVarsAndValues(HashMap<String, String> localVarsAndValues) {
        super.fillLocalVarsAndValues(localVarsAndValues);
        // The default getLastReceivedUpdate returns null, in which case nothing is added beyond
        // what the superclass adds.
        Object update = getLastReceivedUpdate();
        if (update != null) {
            // Only the names from getOnlyAddTheseTaskerVariables are added; a null there means no
            // filter.
            localVarsAndValues.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, getVarNamePrefix(), update, getOnlyAddTheseTaskerVariables()));
            IntentTaskerProperties properties = getProperties();
            // Properties that can read the update then add or overwrite entries after the generic
            // ones.
            if (properties!=null && IntentTaskerPropertiesWithUpdate.class.isAssignableFrom(properties.getClass())){
                ((IntentTaskerPropertiesWithUpdate)properties).fillLocalVarsAndValues(localVarsAndValues, update);
            }
        }
    }

    /**
     * Maps the stored value to its display entry using the boolean setting entries and entry
     * values arrays.
     */
    protected String getSelectedBooleanSetting(int keyResId) {
        String listEntry = getTaskerValue(keyResId);
        return getEntryFromListValue(BooleanSettingArrays.ENTRIES, BooleanSettingArrays.ENTRY_VALUES, listEntry);
    }

    protected void changeBooleanSetting(int keyResId, int booleanResId){
        String action = getTaskerValue(keyResId);
        changeBooleanSetting(action, booleanResId);
    }
    /**
     * Stored codes: "1" sets the preference to true, "2" sets it to false, and "3" flips its
     * current value, which is read with false as the default. Null or any other code changes
     * nothing.
     */
    protected void changeBooleanSetting(String action, int booleanResId){
        if (action==null)return;
        if (action.equals("1")) {
            PreferenceStorage.setBooleanRes(context, booleanResId, true);
        } else if (action.equals("2")) {
            PreferenceStorage.setBooleanRes(context, booleanResId, false);
        } else if (action.equals("3")) {
            PreferenceStorage.setBooleanRes(context, booleanResId, !PreferenceStorage.getBooleanResOr(context, booleanResId, false));
        }
    }

    protected Boolean getBooleanSetting(int keyResId, boolean currentValue) {
        String action = getTaskerValue(keyResId);
        return getBooleanSetting(action, currentValue);
    }

    /**
     * Uses the same codes as changeBooleanSetting but returns the result instead of storing it;
     * null means leave the value unchanged. Example: "3" with currentValue true returns false.
     */
    protected Boolean getBooleanSetting(String action, boolean currentValue) {
        if (action==null)return null;
        if (action.equals("1")) {
            return true;
        } else if (action.equals("2")) {
            return false;
        } else if (action.equals("3")) {
            return !currentValue;
        }
        return null;
    }

    protected SettingAction getSelectedSettingAction(int keyResId) {
        String action = getTaskerValue(keyResId);
        // Turns the saved string into a SettingAction through the shared enum lookup.
        return com.fenvolia.common.Util.getEnumFromString(action, SettingAction.class);

    }

    protected void handleSettingAction(SettingAction settingAction, boolean currentValue, Runnable setToTrue, Runnable setToFalse) {
        // A null action, like DontChange, which has no case below, runs neither callback.
        if (settingAction==null)return;
        switch (settingAction) {
            case Toggle:
                // Toggle picks the callback from currentValue, so the caller must pass the real
                // current state.
                if (currentValue) {
                    setToFalse.run();
                } else {
                    setToTrue.run();
                }
                break;
            case Enable:
                setToTrue.run();
                break;
            case Disable:
                setToFalse.run();
                break;
        }
    }

    protected void handleSettingAction(int keyResId, boolean currentValue, Runnable setToTrue, Runnable setToFalse) {
        handleSettingAction(getSelectedSettingAction(keyResId), currentValue, setToTrue, setToFalse);
    }

    /**
     * Reads the preference once before acting, so Toggle flips the value seen at call time.
     */
    protected void handleCheckboxPreferenceSettingAction(int keyResId, final int preferenceKeyResId){
        boolean currentValue = PreferenceStorage.getBooleanRes(context, preferenceKeyResId);
        handleSettingAction(keyResId, currentValue, new Runnable() {
            @Override
            public void run() {
                PreferenceStorage.setBooleanRes(context, preferenceKeyResId, true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                PreferenceStorage.setBooleanRes(context, preferenceKeyResId, false);
            }
        });
    }

	protected ArrayList<String> getOnlyAddTheseTaskerVariables(){
        ArrayList<String> onlyShowVariables = getFieldsToGet();
        // An empty selection becomes null, so callers treat it as no filter rather than as a
        // filter that matches nothing.
        if (onlyShowVariables.size()==0)return null;
        return onlyShowVariables;
    }

    /**
     * Subclasses override this with the synchronous action. A null return is turned into a failed
     * result only by the callback form.
     */
    public ActionFireResult fire() {
        return null;
    }
	
	/**
	 * Gate used by callers: an unlicensed alpha build gets the not-subscribed result, and fire is
	 * never called.
	 */
	public ActionFireResult fireBase() {
        if (isAlpha() && !isLicensedAlpha()){
            notifyAlphaNotSubscribed();
            return getAlphaNotSubbedResult();
        }
		return fire();
	}

    public void fireBase(Callback<ActionFireResult> callback) {
        if (isAlpha() && !isLicensedAlpha()){
            notifyAlphaNotSubscribed();
            // On this path the callback runs at once on the caller's thread, whereas
            // fire(callback) calls it from a background thread.
            callback.run(getAlphaNotSubbedResult());
        } else {
            fire(callback);
        }
    }


    protected ActionFireResult getResultLiteVersion() {
		return new ActionFireResult(false, "lite","Action not ran because you're running the lite version.");
	}
	
	private ActionFireResult getAlphaNotSubbedResult() {
		return new ActionFireResult(false, "asub","Alpha - not subscribed");
	}

	public void onActivityResult(int requestCode, int resultcode, Intent i) {
		
	}
	
	public void onActivityResume() {
		
	}
	
	/**
	 * Valid only when the plugin was built with an Activity context; otherwise the cast throws
	 * ClassCastException.
	 */
	public Activity getActivityContext() {
		return (Activity) context;
	}

	public Class<?> getLongRunningActivityClass() {
		return null;
	}

	public Class<?> getLongRunningServiceClass() {
		return null;
	}
	
	public int isOrderedBroadcastRequired(){
		return -1000;
	}

	/**
	 * A plugin counts as long-running when it names either a service class or an activity class.
	 */
	boolean isLongRunning(){
        return getLongRunningServiceClass()!=null || getLongRunningActivityClass()!=null;
    }

	@Override
	public ArrayList<TaskerVariableClass> getTaskerVariables() {
		if (taskerVariables==null){
			// Built from getLastReceivedUpdate as it stands at the first call.
			taskerVariables= BroadcastReceiverQuery.getTaskerVariableClasses(context, getVarNamePrefix(), getLastReceivedUpdate(), true);
		}
		return taskerVariables;
	}

	protected Object getLastReceivedUpdate() {
		return null;
	}

    /**
     * Both fire and the callback run on the new thread, not on the caller's thread.
     */
    public  void fire(final Callback<ActionFireResult> callback){
        new Thread(){
            @Override
            public void run() {
                ActionFireResult result = fire();
                if (result == null) {
                    // A null result from fire is reported as a failure, so the callback always
                    // receives a result.
                    result = new ActionFireResult(false);
                }
                callback.run(result);
            }
        }.start();
    }

    protected Callback<ActionFireResult> getCallback() {
        return callback;
    }

    void setCallback(Callback<ActionFireResult> callback) {
        this.callback = callback;
    }
}

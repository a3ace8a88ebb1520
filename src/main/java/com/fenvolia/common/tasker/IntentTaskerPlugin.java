/*
 * Turns an Android Intent into the stored configuration of a host-app plugin, with every setting
 * kept in the plugin bundle extra. Subclasses register typed keys, and `doForAllKeys` uses them to
 * copy values in three ways: into the bundle from an incoming plugin intent, into the bundle from
 * a plain intent, and out of the bundle into a plain intent or URI. Setters write the bundle, keep
 * the space-separated variable-replace list for string values, and fire per-key triggers that can
 * rebuild the blurb. Static helpers read values from other intents, falling back to defaults
 * stored in preferences when an intent is marked new. They also flatten objects, lists and
 * calendars into numbered variable maps and send query-request broadcasts, one of them through a
 * shared queue and worker thread.
 */
package com.fenvolia.common.tasker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;

import com.fenvolia.common.AlarmTime;
import com.fenvolia.common.AppEntry;
import com.fenvolia.common.AppEntryList;
import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.billing.LiteLicense;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.common8.SdkVersion;

import app.info.AppInfoList;

import app.rx.RxSchedulers;

import analytics.SessionTracker;


import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callbacks.AppFilter;
import callbacks.Callback;

/**
 * Subclasses must supply `getConfigActivity`, and may override the empty hooks below to add keys,
 * defaults, blurb text and variable filters.
 */
public abstract class IntentTaskerPlugin extends Intent {

	/**
	 * Fluent argument holder for `getLocalVarAndValues`: each setter returns the same object so
	 * calls can be chained, and unset fields stay null.
	 */
	public static class GetLocalVarAndValuesArgs<T> {

		/**
		 * Base variable name placed in front of each generated variable name.
		 */
		String prefix;
		/**
		 * Object to flatten; an `ArrayList` here switches `getLocalVarAndValues` to its numbered,
		 * per-element mode.
		 */
		T lastUpdate;
		/**
		 * Filter of variable names to emit; null means every variable is emitted.
		 */
		ArrayList<String> onlyAddThese;
		Object objectWithVariableName;
		/**
		 * Substituted for null field values, but only in the list branch of
		 * `getLocalVarAndValues`.
		 */
		String emptyValue;

		public String getEmptyValue() {
			return emptyValue;
		}

		public GetLocalVarAndValuesArgs<T> setEmptyValue(String emptyValue) {
			this.emptyValue = emptyValue;
			return this;
		}

		public T getLastUpdate() {
			return lastUpdate;
		}

		public GetLocalVarAndValuesArgs<T> setLastUpdate(T lastUpdate) {
			this.lastUpdate = lastUpdate;
			return this;
		}

		public ArrayList<String> getOnlyAddThese() {
			return onlyAddThese;
		}

		public GetLocalVarAndValuesArgs<T> setOnlyAddThese(ArrayList<String> onlyAddThese) {
			this.onlyAddThese = onlyAddThese;
			return this;
		}

		public Object getObjectWithVariableName() {
			return objectWithVariableName;
		}

		public GetLocalVarAndValuesArgs<T> setObjectWithVariableName(Object objectWithVariableName) {
			this.objectWithVariableName = objectWithVariableName;
			return this;
		}

		public String getPrefix() {
			return prefix;
		}

		public GetLocalVarAndValuesArgs<T> setPrefix(String prefix) {
			this.prefix = prefix;
			return this;
		}

		/**
		 * Always returns the application singleton, so no caller has to pass a context.
		 */
		public Context getContext() {
			return CommonApplication.getInstance();
		}
	}

	/**
	 * Cache of the trigger keys, filled on the first `addValueTriggers` call and reused
	 * afterwards.
	 */
	String[] valueTriggers = null;

	/**
	 * Works through the getter's side effect: `getPluginTypeID` writes a generated ID into the
	 * bundle when none is present.
	 */
	public void createPluginTypeIDIfDoesntExist() {
		getPluginTypeID();
	}

	/**
	 * Same pattern as above: reading the instance ID creates and stores a UUID if the bundle has
	 * none.
	 */
	public void createPluginInstanceIDIfDoesntExist() {
		getPluginInstanceID();
	}

	/**
	 * Inner (non-static) class so the int constructor can resolve a string resource through the
	 * enclosing plugin's context. `setDefaultValues` stores only Boolean, String and String[]
	 * values.
	 */
	public class DefaultValue {
		private String key;
		private Object value;

		public DefaultValue(String key, Object value) {
			this.key = key;
			this.value = value;
		}

		public DefaultValue(int key, Object value) {
			this(getString(key), value);
		}

		public String getKey() {
			return key;
		}

		public Object getValue() {
			return value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(Object value) {
			this.value = value;
		}
	}

	/**
	 * Empty hook that subclasses can override to fill variables; nothing in this class calls it.
	 */
	public void fillLocalVarsAndValues(HashMap<String, String> fillThis) {

	}

	/**
	 * Set to true by `doForAllKeys` once at least one registered key of a known type has been
	 * dispatched.
	 */
	private boolean foundAny = false;

	/**
	 * Type codes stored in `Key.type` and compared in `doForAllKeys`; a key with any other number
	 * is skipped there.
	 */
	private int boolType = 0;
	private int stringType = 1;
	private int intType = 2;
	private int setType = 3;

	private String extraStringBlurb;
	private Bundle extraBundle;

	/**
	 * Lazily cached result of `AppInfoList.isDevBuild`; null means not computed yet.
	 */
	private Boolean isAlpha;
	/**
	 * Extra put on an incoming intent by `setIsNewIntent`; when present, the static getters fall
	 * back to stored defaults.
	 */
	private static final String EXTRA_IS_NEW = "IS_NEW";
	private static final String LAST_MESSAGE = "lastmessa";
	private static final String LAST_MESSAGE_TIME = "LAST_MESSAGE_TIME";
	/**
	 * Appended to a key to form its preference name for defaults, e.g. key "msg" is stored as
	 * "msgdefaultValMan".
	 */
	private static final String DEFAULT_VALUE_SUFIX = "defaultValMan";
	/**
	 * Worker thread and queue shared by every plugin in the process, both guarded by locking on
	 * `requestOkQueue`; the thread field is non-null while a worker is running.
	 */
	private static Thread requestOkQueueThread;
	private static Boolean sendingMessage = Boolean.FALSE;
	private static LinkedList<RequestQuery> requestOkQueue = new LinkedList<RequestQuery>();

	/**
	 * A registered setting: `code` is the bundle key and `type` is one of the type codes above.
	 */
	public static class Key {
		public String code;
		public int type;

		public Key(String key, int type) {
			this.code = key;
			this.type = type;
		}
	}

	/**
	 * Built lazily by `getKeyList`; the order of entries is the order in which values are copied.
	 */
	private List<Key> keyList;

	/**
	 * The list is assigned before `addKeysToList` runs, so the `add*Key` calls made from that hook
	 * see a non-null list instead of re-entering this branch. The instance and type ID keys are
	 * appended last so every copy pass carries them.
	 */
	private List<Key> getKeyList() {
		if (keyList == null) {
			keyList = new ArrayList<Key>();
			addKeysToList();
			addStringKey(PreferenceKeys.INSTANCE_ID_KEY);
			addStringKey(PreferenceKeys.TYPE_ID_KEY);
		}
		return keyList;
	}

	/**
	 * The default implementation delegates to the properties object; when `getProperties` returns
	 * null, no subclass keys are added.
	 */
	protected void addKeysToList() {
		IntentTaskerProperties properties = getProperties();
		if (properties != null)
			properties.addKeysToList();
	}

	/**
	 * Appends without checking for duplicates, so a key registered twice is copied twice.
	 */
	public void addBooleanKey(String key) {
		getKeyList().add(new Key(key, boolType));
	}

	public void addIntKey(String key) {
		getKeyList().add(new Key(key, intType));
	}

	public void addStringKey(String key) {
		getKeyList().add(new Key(key, stringType));
	}

	public void addSetKey(String key) {
		getKeyList().add(new Key(key, setType));
	}

	/**
	 * These int overloads resolve a string resource through `context` and then register that text
	 * as the key.
	 */
	public void addBooleanKey(int key) {
		addBooleanKey(getString(key));
	}

	public void addIntKey(int key) {
		addIntKey(getString(key));
	}

	public void addStringKey(int key) {
		addStringKey(getString(key));
	}

	public void addSetKey(int key) {
		addSetKey(getString(key));
	}

	/**
	 * Returns the key codes in registration order, including the two ID keys that `getKeyList`
	 * appends.
	 */
	public List<String> getKeyCodeList() {
		ArrayList<String> keyCodes = new ArrayList<>();
		for (Key key : getKeyList()) {
			keyCodes.add(key.code);
		}
		return keyCodes;
	}

	/**
	 * Defaults are filled, because this delegates with `fillDefaultValues` set to true.
	 */
	public IntentTaskerPlugin(Context c) {
		this(c, true);
	}

	/**
	 * The context is stored first because `getString`, `setDefaultValues` and the ID getters all
	 * need it. When `fillDefaultValuesInBackground` returns true, defaults are written on a
	 * background scheduler and may not be stored yet when the constructor returns. Afterwards,
	 * both IDs are created in the bundle if they are absent.
	 */
	public IntentTaskerPlugin(Context c, boolean fillDefaultValues) {
		context = c;
		Class<?> configActivity = getConfigActivity();
		if (configActivity != null && c != null)
			setClass(c, configActivity);
		if (fillDefaultValues) {
			if (!fillDefaultValuesInBackground())
				setDefaultValues();
			else
				RxSchedulers.runInBackground(this::setDefaultValues);
		}
		getPluginInstanceID();
		getPluginTypeID();
	}

	/**
	 * Marks the intent new before decoding it when it carries no instance ID, so that
	 * `initFromIntent` reads stored defaults for the missing values.
	 */
	public IntentTaskerPlugin(Context context, Intent intent) {
		this(context);
		setIsNewIntent(context, intent);
		initFromIntent(intent);
	}

	/**
	 * `regularIntent` selects the decoder: plain extras when true, the plugin bundle when false.
	 * The intent is never marked new here.
	 */
	public IntentTaskerPlugin(Context context, Intent intent, boolean regularIntent) {
		this(context);
		if (!regularIntent)
			initFromIntent(intent);
		else
			initFromRegularIntent(intent);
	}

	/**
	 * Restores state from the intent URI that `storeUri` saved in preferences under `name`.
	 */
	public IntentTaskerPlugin(Context context, String name) {
		this(context);
		initFromStringIntent(PreferenceStorage.getString(context, name));
	}

	/**
	 * Does not set a context, fill defaults or create IDs. It only adopts the blurb extra and the
	 * bundle extra of the given intent, so members that use `context` do not fit objects built
	 * this way.
	 */
	public IntentTaskerPlugin(Intent intent) {
		setExtraStringBlurb(intent.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
		setExtraBundle(intent);
	}

	public static boolean isNew(Intent intent) {
		return intent.getBooleanExtra(EXTRA_IS_NEW, false);
	}

	/**
	 * Reads the preference written by `setTaskerDefaultValue(String, String)` for this key.
	 */
	public static String getTaskerDefaultValue(Context context, String key) {
		return PreferenceStorage.getString(context, key + DEFAULT_VALUE_SUFIX);
	}

	private static boolean setHostService(Context context, Intent intent) {
		return false;
	}

	public static String[] getTaskerDefaultValueArray(Context context, String key) {
		return PreferenceStorage.getStrings(context, key + DEFAULT_VALUE_SUFIX);
	}

	/**
	 * Returns `defaultValue` when the intent has no plugin bundle, or when the bundle has no int
	 * under `key`.
	 */
	public static Integer getTaskerValue(Intent intent, String key, int defaultValue) {
		Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		if (bundle != null) {
			Integer toReturn = bundle.getInt(key, defaultValue);
			return toReturn == null ? defaultValue : toReturn;
		}
		return defaultValue;
	}

	public static String getTaskerValue(Context context, Intent intent, String key) {
		return getTaskerValueString(context, intent, key, false);
	}

	/**
	 * A value counts only if the key is present and the value is neither null nor "". With
	 * `checkTaskerVar`, a value starting with "%" (the form of a variable name) also counts as
	 * absent. Without a usable value, the result is the stored default if the intent is marked
	 * new, and null otherwise. For example, with bundle {msg: ""}: not new gives null, new gives
	 * the "msgdefaultValMan" preference.
	 */
	private static String getTaskerValueString(Context context, Intent intent, String key, boolean checkTaskerVar) {
		Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		if (bundle != null) {
			String toReturn = bundle.getString(key);
			if (checkTaskerVar && toReturn != null && toReturn.startsWith("%"))
				toReturn = null;
			if (bundle.containsKey(key) && !"".equals(toReturn))
				return toReturn;
		}
		if (isNew(intent))
			return getTaskerDefaultValue(context, key);
		else
			return null;
	}

	/**
	 * Never returns null. It concatenates rather than falls back: for bundle ["a"] on a new intent
	 * with stored defaults ["b"], the result is ["a","b"].
	 */
	public static ArrayList<String> getTaskerValueArrayList(Context context, Intent intent, String key) {
		ArrayList<String> toReturn = new ArrayList<String>();
		Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		if (bundle != null) {
			String[] values = bundle.getStringArray(key);
			if (values != null)
				for (String curValue : values) {
					toReturn.add(curValue);
				}
		}
		if (isNew(intent))
			for (String curValue : getTaskerDefaultValueArray(context, key)) {
				toReturn.add(curValue);
			}
		return toReturn;
	}

	/**
	 * Creates and attaches the bundle extra when the intent lacks one. Unlike the instance
	 * setters, it neither updates the replace list nor fires triggers.
	 */
	public static void setTaskerValue(Intent intent, String key, String value) {
		Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		if (bundle == null) {
			bundle = new Bundle();
			intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
		}
		bundle.putString(key, value);
	}

	/**
	 * The filter is checked against the unsuffixed key. With index 0, key "evminute" is stored as
	 * "evminute"; with index 2, as "evminute2"; with index 1, under both "evminute1" and
	 * "evminute", so the first list element is also reachable without a number.
	 */
	private static void addIfOnlyAddTheseContains(HashMap<String, String> list, String key, String value,
			int indexOfCount, ArrayList<String> onlyAddThese) {
		if (!shouldAdd(key, onlyAddThese, false))
			return;
		list.put(key + (indexOfCount > 0 ? "" + indexOfCount : ""), value);
		if (indexOfCount == 1) {
			list.put(key, value);
		}
	}

	/**
	 * Adds a descriptor built from the name and the label text, unless the filter excludes the
	 * name.
	 */
	private static void addIfOnlyAddTheseContains(ArrayList<TaskerVariableClass> list, String key, String value,
			ArrayList<String> onlyAddThese) {
		if (!shouldAdd(key, onlyAddThese, false))
			return;
		list.add(new TaskerVariableClass(key, value));
	}

	/**
	 * Numbers entries from 1, and passes each one through `getFirstGroup` first. With `makeEmpty`,
	 * the remaining slots up to that count get "%" plus their own name. For example, name "app",
	 * values ["x","y"] and makeEmpty 4 give app1=x, app2=y, app3="%app3", app4="%app4". A null
	 * array adds nothing, not even padding.
	 */
	public static void addArrayVariable(HashMap<String, String> localVarsAndValues, String name, String[] value,
			String groupsRegex, Integer makeEmpty) {
		if (value == null)
			return;
		int count = 1;
		for (String curValue : value) {
			curValue = getFirstGroup(groupsRegex, curValue);
			localVarsAndValues.put(name + count, curValue);
			count++;
		}
		if (makeEmpty != null)
			for (; count <= makeEmpty; count++) {
				String key = name + count;
				localVarsAndValues.put(key, "%" + key);
			}

	}

	public static void addArrayVariable(HashMap<String, String> localVarsAndValues, String name, String[] value,
			String groupsRegex) {
		addArrayVariable(localVarsAndValues, name, value, groupsRegex, null);
	}

	public static void addArrayVariable(HashMap<String, String> localVarsAndValues, String name, String[] value) {
		addArrayVariable(localVarsAndValues, name, value, null);
	}

	/**
	 * The List overloads copy to an array and delegate; the list itself must be non-null because
	 * `size()` is called on it.
	 */
	public static void addArrayVariable(HashMap<String, String> localVarsAndValues, String name, List<String> value) {
		String[] arrayValue = new String[value.size()];
		arrayValue = value.toArray(arrayValue);
		addArrayVariable(localVarsAndValues, name, arrayValue);
	}

	public static void addArrayVariable(HashMap<String, String> localVarsAndValues, String name, List<String> value,
			String groupsRegex) {
		String[] arrayValue = new String[value.size()];
		arrayValue = value.toArray(arrayValue);
		addArrayVariable(localVarsAndValues, name, arrayValue, groupsRegex);
	}

	public static void addArrayVariable(HashMap<String, String> localVarsAndValues, String name, List<String> value,
			String groupsRegex, Integer makeEmpty) {
		String[] arrayValue = new String[value.size()];
		arrayValue = value.toArray(arrayValue);
		addArrayVariable(localVarsAndValues, name, arrayValue, groupsRegex, makeEmpty);
	}

	/**
	 * Converts every element before any variable is added, so an exception from the converter
	 * propagates and leaves the map untouched.
	 */
	public static <T> void addArrayVariable(HashMap<String, String> localVarsAndValues, String name, List<T> value,
			final AppFilter<T, String> converter) throws Exception {
		final ArrayList<String> strings = new ArrayList<String>();
		for (T curT : value) {
			String curString = converter.call(curT);
			strings.add(curString);
		}
		addArrayVariable(localVarsAndValues, name, strings);
	}

	/**
	 * With a null joiner, falls back to numbered variables. Otherwise it stores a single joined
	 * value under `name`, and only if the join is non-empty.
	 */
	public static void addArrayVariableJoined(HashMap<String, String> localVarsAndValues, String name,
			List<String> value, String joiner) {
		if (joiner == null) {
			addArrayVariable(localVarsAndValues, name, value);
			return;
		}

		String joined = com.fenvolia.common.Util.joinList(value, joiner);
		if (com.fenvolia.common.Util.isNotEmpty(joined)) {
			localVarsAndValues.put(name, joined);
		}
	}

	/**
	 * Each element is reduced to its first regex group, with empty results mapped to "", before
	 * joining.
	 */
	public static void addArrayVariableJoined(HashMap<String, String> localVarsAndValues, String name,
			List<String> value, final String groupsRegex, String joiner) {
		if (joiner == null) {
			addArrayVariable(localVarsAndValues, name, value, groupsRegex);
			return;
		}

		String joined = com.fenvolia.common.Util.joinConverted(value, joiner, new AppFilter<String, String>() {

			@Override
			public String call(String curValue) throws Exception {
				String firstGroup = getFirstGroup(groupsRegex, curValue);
				return com.fenvolia.common.Util.isEmpty(firstGroup) ? "" : firstGroup;
			}
		});
		if (com.fenvolia.common.Util.isNotEmpty(joined)) {
			localVarsAndValues.put(name, joined);
		}
	}

	/**
	 * Returns capture group 1 of the first match when that group is non-empty, and otherwise the
	 * input unchanged. For example, regex "id=(\d+)" on "id=42;" gives "42". A non-matching input,
	 * a regex with no group (the `IndexOutOfBoundsException` is caught) or an empty regex all
	 * return `toUse` as given. The pattern is compiled on every call.
	 */
	public static String getFirstGroup(String groupsRegex, String toUse) {
		if (com.fenvolia.common.Util.isNotEmpty(groupsRegex)) {
			Pattern pattern = Pattern.compile(groupsRegex);
			Matcher matcher = pattern.matcher(toUse);
			if (matcher.find()) {
				try {
					String s = matcher.group(1);
					if (com.fenvolia.common.Util.isNotEmpty(s)) {
						toUse = s;
					}
				} catch (IndexOutOfBoundsException e) {

				}
			}

		}
		return toUse;
	}

	/**
	 * Adds nothing for a null calendar. `Calendar.HOUR` is the 12-hour field (0–11), and `MONTH`
	 * is zero-based, hence the +1, so January gives "1". The friendly date and time have commas
	 * removed.
	 */
	public static void addCalendarVariable(HashMap<String, String> localVarsAndValues, String name, Calendar cal,
			int indexOfCount, ArrayList<String> onlyAddThese) {
		if (cal != null) {
			addIfOnlyAddTheseContains(localVarsAndValues, name + "minute", Integer.toString(cal.get(Calendar.MINUTE)),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "hour", Integer.toString(cal.get(Calendar.HOUR)),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "day", Integer.toString(cal.get(Calendar.DAY_OF_MONTH)),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "month", Integer.toString(cal.get(Calendar.MONTH) + 1),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "year", Integer.toString(cal.get(Calendar.YEAR)),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "friendlydate",
					sdf.format(cal.getTime()).replace(",", ""), indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "friendlytime",
					sdfTime.format(cal.getTime()).replace(",", ""), indexOfCount, onlyAddThese);

			// The countdown strings come from an `AlarmTime` built from the same instant,
			// converted through `android.text.format.Time`.
			Time time = new Time();
			time.set(cal.getTimeInMillis());
			AlarmTime alarm = new AlarmTime(time);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "seconds", alarm.getCountdown().getSecondsString(),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "secondsc",
					alarm.getCountdown().getSecondsCumulativeString(), indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "minutes", alarm.getCountdown().getMinutesString(),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "minutesc",
					alarm.getCountdown().getMinutesCumulativeString(), indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "hours", alarm.getCountdown().getHoursString(),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "hoursc",
					alarm.getCountdown().getHoursCumulativeString(), indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "days", alarm.getCountdown().getDaysString(),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "daysc",
					alarm.getCountdown().getDaysCumulativeString(), indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "months", alarm.getCountdown().getMonthsString(),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "monthsc",
					alarm.getCountdown().getMonthsCumulativeString(), indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "years", alarm.getCountdown().getYearsString(),
					indexOfCount, onlyAddThese);
			addIfOnlyAddTheseContains(localVarsAndValues, name + "yearsc",
					alarm.getCountdown().getYearsCumulativeString(), indexOfCount, onlyAddThese);
		}

	}

	/**
	 * "hh:mm a" gives a 12-hour clock with an AM/PM marker. `sdf` uses the default locale's medium
	 * date style; both are shared by all calls.
	 */
	private static DateFormat sdfTime = new SimpleDateFormat("hh:mm a");

	private static DateFormat sdf = DateFormat.getDateInstance();

	/**
	 * Uses the same suffix set, in the same order, as `addCalendarVariable`. A suffix added to one
	 * method must be added to the other, or the listed variables and the produced values drift
	 * apart.
	 */
	public static void addCalendarVariablesToActivityResult(ArrayList<TaskerVariableClass> variables,
			TaskerVariableClass curClass, ArrayList<String> onlyAddThese) {
		addIfOnlyAddTheseContains(variables, curClass.getName() + "minute", curClass.getLabel() + ": Minute",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "hour", curClass.getLabel() + ": Hour", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "day", curClass.getLabel() + ": Day", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "month", curClass.getLabel() + ": Month",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "year", curClass.getLabel() + ": Year",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "friendlydate",
				curClass.getLabel() + ": Friendly, human readable Date", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "friendlytime",
				curClass.getLabel() + ": Friendly, human readable Time", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "seconds", curClass.getLabel() + ": Seconds to go",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "secondsc",
				curClass.getLabel() + ": Cummulative Seconds to go ", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "minutes", curClass.getLabel() + ": Minutes to go",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "minutesc",
				curClass.getLabel() + ": Cummulative Minutes to go", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "hours", curClass.getLabel() + ": Hours to go",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "hoursc",
				curClass.getLabel() + ": Cummulative Hours to go", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "days", curClass.getLabel() + ": Days to go",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "daysc",
				curClass.getLabel() + ": Cummulative Days to go", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "months", curClass.getLabel() + ": Months to go",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "monthsc",
				curClass.getLabel() + ": Cummulative Months to go", onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "years", curClass.getLabel() + ": Years to go",
				onlyAddThese);
		addIfOnlyAddTheseContains(variables, curClass.getName() + "yearsc",
				curClass.getLabel() + ": Cummulative Years to go", onlyAddThese);
	}

	/**
	 * Compares the class's full name with the type ID read from the intent, which
	 * `getPluginTypeID` sets to the runtime class name.
	 */
	public static boolean isOfType(Context context, Intent intent, Class<?> c) {
		return getTypeName(c).equals(getTaskerIntentType(context, intent));
	}

	public static String getTypeName(Class<?> cl) {
		return cl.getName();
	}

	/**
	 * A null filter admits everything. Array variables are looked up with a "()" suffix, so key
	 * "app" with `isArray` matches the filter entry "app()".
	 */
	public static boolean shouldAdd(String key, ArrayList<String> onlyTheseTaskerVariables, boolean isArray) {
		String keyUse = key + (isArray ? "()" : "");
		return onlyTheseTaskerVariables == null || onlyTheseTaskerVariables.contains(keyUse);
	}

	protected Context context;

	/**
	 * Serializes the plain-extras form from `toRegularIntent` as an intent-scheme URI; the
	 * `(Context, String)` constructor reads it back.
	 */
	public void storeUri(String name) {
		String uri = toUri();
		PreferenceStorage.setString(context, name, uri);
	}

	/**
	 * The key is a string resource resolved through `context`; for a new intent, a missing type ID
	 * falls back to the stored default.
	 */
	public static String getTaskerIntentType(Context context, Intent intent) {
		return getTaskerValue(context, intent, context.getString(PreferenceKeys.TYPE_ID_KEY));
	}

	/**
	 * May return null; the constructor and `toRegularIntent` then leave the intent without a
	 * component.
	 */
	protected abstract Class<?> getConfigActivity();

	public Context getContext() {
		return context;
	}

	/**
	 * Cached so that every blurb trigger shares one runnable instance.
	 */
	private Runnable setBlurbRunnable;

	/**
	 * Runs only the runnable registered for exactly this key; every instance setter calls it after
	 * writing.
	 */
	private void checkValueTrigger(String taskerKey) {
		if (keyTriggers != null && keyTriggers.containsKey(taskerKey)) {
			keyTriggers.get(taskerKey).run();
		}
	}

	/**
	 * Dispatches each key to the callback for its type. Afterwards it recreates both IDs, because
	 * a copy pass may have written null into the instance or type ID key, for example when a new
	 * incoming intent carries none.
	 */
	private void doForAllKeys(Callback<String> stringAction, Callback<String> boolAction, Callback<String> intAction,
			Callback<String> setAction) {
		for (Key key : getKeyList()) {
			String cur = key.code;
			if (key.type == stringType) {
				stringAction.run(cur);
				foundAny = true;
			} else if (key.type == boolType) {
				boolAction.run(cur);
				foundAny = true;
			} else if (key.type == intType) {
				intAction.run(cur);
				foundAny = true;
			} else if (key.type == setType) {
				setAction.run(cur);
				foundAny = true;
			}
		}
		createPluginInstanceIDIfDoesntExist();
		createPluginTypeIDIfDoesntExist();
	}

	/**
	 * Each bundle value becomes a plain extra: strings as read, booleans with default false, ints
	 * with default -1, and string lists as an ArrayList extra. `initFromRegularIntent` reads these
	 * back.
	 */
	public Intent toRegularIntent() {
		Intent intent;
		if (getConfigActivity() != null)
			intent = new Intent(context, getConfigActivity());
		else
			intent = new Intent();
		final Intent finalIntent = intent;
		doForAllKeys(new Callback<String>() {

			@Override
			public void run(String cur) {
				String toPut = getTaskerValue(cur);
				finalIntent.putExtra(cur, toPut);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				boolean toPut = getTaskerValue(cur, false);
				finalIntent.putExtra(cur, toPut);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				int toPut = getTaskerValue(cur, -1);
				finalIntent.putExtra(cur, toPut);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				ArrayList<String> toPut = getTaskerValueArrayList(cur);
				finalIntent.putExtra(cur, toPut);
			}
		});

		return intent;
	}

	/**
	 * With `newTaskerIntent` false, the intent is ignored and only defaults and fresh IDs apply.
	 */
	public IntentTaskerPlugin(Context context, Intent taskerIntent, boolean regularIntent, boolean newTaskerIntent,
			boolean fillDefaults) {
		this(context, fillDefaults);
		if (!newTaskerIntent)
			return;
		if (!regularIntent)
			initFromIntent(taskerIntent);
		else
			initFromRegularIntent(taskerIntent);
	}

	public String toUri() {
		Intent intent = toRegularIntent();
		return intent.toUri(Intent.URI_INTENT_SCHEME);
	}

	/**
	 * False until a copy pass has dispatched at least one key.
	 */
	public boolean foundAnyKeys() {
		return foundAny;
	}

	/**
	 * Reads this object's own bundle extra through the static string getter.
	 */
	public String getTaskerValue(String taskerVariable) {
		return getTaskerValue(context, this, taskerVariable);
	}

	/**
	 * Identity is the instance ID alone. Calling `getPluginInstanceID` may generate and store a
	 * new ID in either object during the comparison.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IntentTaskerPlugin))
			return false;
		IntentTaskerPlugin otherPlugin = (IntentTaskerPlugin) o;
		return otherPlugin.getPluginInstanceID().equals(getPluginInstanceID());
	}

	/**
	 * Consistent with `equals` because both are based on the instance ID.
	 */
	@Override
	public int hashCode() {
		return getPluginInstanceID().hashCode();
	}

	/**
	 * Uses the last message stored in preferences as the message to parse.
	 */
	protected HashMap<String, String> fillLocalVarsAndValues(HashMap<String, String> localVarsAndValues,
			String optionalExtraFieldBaseKey, String commandKey, String commandParamsBaseKey) {
		return fillLocalVarsAndValues(getLastMessage(context), localVarsAndValues, optionalExtraFieldBaseKey, commandKey,
				commandParamsBaseKey);
	}

	public static String getLastMessage(Context context) {
		return PreferenceStorage.getString(context, LAST_MESSAGE);
	}

	/**
	 * Rebuilds the replace list from scratch. It includes string keys with non-empty values and
	 * set keys with non-empty lists, and never includes boolean or int keys. Keys named by
	 * `getVariablesToIgnoreReplacements` are dropped afterwards, in `setVariablesToReplace`.
	 */
	public void setVariablesToReplaceFromKeys() {
		ArrayList<String> newList = new ArrayList<>();

		for (Key cur : getKeyList()) {

			if (cur.type == stringType || cur.type == setType) {
				boolean ok = true;
				if (cur.type == stringType) {
					String taskerValueString = getTaskerValueString(context, this, cur.code, false);
					ok = !com.fenvolia.common.Util.isEmpty(taskerValueString);
				}
				if (ok && cur.type == setType) {
					ArrayList<String> taskerValueArrayList = getTaskerValueArrayList(cur.code);
					ok = taskerValueArrayList == null ? false : taskerValueArrayList.size() != 0;

				}
				if (ok)
					newList.add(cur.code);
			}
		}
		setVariablesToReplace(newList);
	}

	/**
	 * On first use, stores the runtime class name, so each subclass gets its own type ID, which
	 * `isOfType` matches later.
	 */
	public String getPluginTypeID() {
		String currentID = getTaskerValue(PreferenceKeys.TYPE_ID_KEY);
		if (currentID == null) {
			currentID = getTypeName(getClass());
			setPluginTypeId(currentID);
		}
		return currentID;
	}

	public void setPluginTypeId(String currentID) {
		setTaskerValue(PreferenceKeys.TYPE_ID_KEY, currentID);
	}

	public void setPluginInstanceId(String id) {
		setTaskerValue(PreferenceKeys.INSTANCE_ID_KEY, id);
	}

	/**
	 * On first use, stores a random UUID in the bundle. A copied bundle therefore carries the same
	 * identity, which `equals` and `hashCode` rely on.
	 */
	public String getPluginInstanceID() {
		String currentID = getTaskerValue(PreferenceKeys.INSTANCE_ID_KEY);
		if (currentID == null) {
			currentID = UUID.randomUUID().toString();
			setPluginInstanceId(currentID);
		}
		return currentID;
	}

	public boolean isLicensedAlpha() {
		return !LiteLicense.resolveLite(context, false, null, null, null);
	}

	/**
	 * Looks up `value` in the values array and returns the entry at the same index, or null if it
	 * is not found. For example, values ["0","1"] with entries ["Off","On"] and "1" give "On".
	 */
	public String getValueDescription(int values, int entries, String value) {
		String[] entriesArray = context.getResources().getStringArray(entries);
		String[] valuesArray = context.getResources().getStringArray(values);
		for (int i = 0; i < valuesArray.length; i++) {
			String curValue = valuesArray[i];
			if (curValue.equals(value)) {
				return entriesArray[i];
			}
		}
		return null;
	}

	/**
	 * Computed once per object and then served from the cached field.
	 */
	protected boolean isAlpha() {
		if (isAlpha == null)
			isAlpha = AppInfoList.isDevBuild(context);
		return isAlpha;
	}

	/**
	 * Records an analytics event, then posts a notification whose action opens a view intent as an
	 * activity.
	 */
	protected void notifyAlphaNotSubscribed() {
		SessionTracker.trackEvent(context, "Alpha", "Used While Not Subscribed", context.getPackageName());
		new NotificationInfo(context).setId("alphanotsubscribed").setTitle("Alpha AutoApps")
				.setText("To use an Alpha AutoApp you need to be subscribed to the 'AutoApps' app. Touch to get it now.")
				.setAction(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.autoappshub")))
				.setActionIntentType(NotificationInfo.NotificationInfoActionType.Activity).notifyAutomaticType();
	}

	/**
	 * A null or missing bundle, or a null value for the key, falls back to the stored boolean
	 * default, whether or not the intent is marked new. A non-Boolean value stored under `key`
	 * makes the cast throw.
	 */
	public Boolean getTaskerValue(Intent intent, String key, boolean defaultValue) {
		Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		if (bundle != null) {
			Object object = bundle.get(key);
			if (object == null)
				return getTaskerDefaultValue(key, defaultValue);
			else
				return (Boolean) object;
		} else
			return getTaskerDefaultValue(key, defaultValue);
	}

	// Requests are queued and sent one at a time, 3 seconds apart, by a single worker thread
	public static void RequestQuerySetOk(Context context, RequestQuery requestQuery) {
		// Enqueues under the lock and starts a worker only when none is running, so requests from
		// all callers share one thread.
		synchronized (requestOkQueue) {
			requestOkQueue.add(requestQuery);
			if (requestOkQueueThread == null) {
				requestOkQueueThread = new Thread() {
					@Override
					public void run() {
						try {
							while (true) {
								RequestQuery requestQuery;
								// When the queue is empty, the worker clears its field and then
								// `removeFirst` throws `NoSuchElementException`, which ends the
								// loop through the outer catch. Because the field is cleared under
								// the same lock, the next enqueue starts a fresh worker.
								synchronized (requestOkQueue) {
									if (requestOkQueue.isEmpty())
										requestOkQueueThread = null;
									requestQuery = requestOkQueue.removeFirst();
								}
								// Set-OK entries record an "OK" last message before requesting;
								// the other entries only send the request.
								if (requestQuery.isSetOk())
									requestOk(context, requestQuery.getClazz());
								else
									RequestQuery(context, requestQuery.getClazz());
								// An interrupt only cuts the pause short; the loop goes on.
								try {
									Thread.sleep(3000);
								} catch (InterruptedException e) {
								}
							}
						} catch (NoSuchElementException ex) {
							// Clears the field only if it still refers to this worker, so it
							// cannot null out a newer thread.
							synchronized (requestOkQueue) {
								if (requestOkQueueThread == this)
									requestOkQueueThread = null;
							}
						}
					}
				};
				requestOkQueueThread.start();
			}
		}
	}

	/**
	 * True only when the key is present with a non-null value. `getExtraBundle` creates and
	 * attaches an empty bundle if there was none.
	 */
	public boolean isTaskerValueSet(String key) {
		return getExtraBundle().containsKey(key) && getExtraBundle().get(key)!=null;
	}

	/**
	 * Adds `FLAG_ACTIVITY_NEW_TASK`, and only on SDK level 16 or higher.
	 */
	@TargetApi(16)
	private static void addForegroundFlag(Intent intent) {
		if (!SdkVersion.isAtLeast(16)) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	private static void requestOk(Context context, Class<?> clazz) {
		Util.setLastPluginMessage(context, "OK", clazz);
		RequestQuery(context, clazz);
	}

	/**
	 * Records "OK" as the last message, builds a query-request broadcast naming the class, lets
	 * `match` add its data, tags it with a pass-through message ID, and broadcasts it directly.
	 */
	public static void RequestQuerySetOk(Context context, Class<?> clazz, IntentTaskerConditionMatch match) {
		Util.setLastPluginMessage(context, "OK", clazz);
		Intent intent = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
				.putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", clazz.getName());
		addForegroundFlag(intent);
		match.applyToIntent(intent);
		TaskerPlugin.Event.addPassThroughMessageID(intent);
		context.sendBroadcast(intent);
	}

	/**
	 * Sends the same request without recording a message; the Bundle overload attaches `data` as
	 * pass-through data when it is non-null.
	 */
	public static void RequestQuery(Context context, Class<?> clazz) {
		RequestQuery(context, clazz, null);
	}

	public static void RequestQuery(Context context, Class<?> clazz, Bundle data) {
		Intent intent = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
				.putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", clazz.getName());
		addForegroundFlag(intent);
		TaskerPlugin.Event.addPassThroughMessageID(intent);
		if (data != null) {
			TaskerPlugin.Event.addPassThroughData(intent, data);
		}
		context.sendBroadcast(intent);
	}

	public static int RequestQuerySetOk(Context context, Class<?> clazz) {
		return RequestQuerySetOkWithPassthroughData(context, clazz, null);
	}

	/**
	 * Converts `data` to a Bundle via `Util.toBundle`, and sends through `IntentServiceQuery`
	 * rather than as a plain broadcast. It returns the pass-through message ID so the caller can
	 * correlate the query.
	 */
	public static int RequestQuerySetOkWithPassthroughData(Context context, Class<?> clazz, Object data) {
		Util.setLastPluginMessage(context, "OK", clazz);
		Intent intent = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
				.putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", clazz.getName());
		addForegroundFlag(intent);
		int id = TaskerPlugin.Event.addPassThroughMessageID(intent);
		if (data != null) {
			TaskerPlugin.Event.addPassThroughData(intent, com.fenvolia.common.Util.toBundle(data));
		}
		IntentServiceQuery.requestQueryThroughServiceOrBroadcast(context, intent);
		return id;
	}

	/**
	 * Writes each kept key followed by a space, so ["a","b"] becomes "a b ". Keys listed by
	 * `getVariablesToIgnoreReplacements` are skipped.
	 */
	private void setVariablesToReplace(ArrayList<String> newList) {
		StringBuilder newValue = new StringBuilder();
		ArrayList<String> variablesToIgnoreReplacements = getVariablesToIgnoreReplacements();
		for (String curKey : newList) {
			if (variablesToIgnoreReplacements == null || !variablesToIgnoreReplacements.contains(curKey)) {
				newValue.append(curKey);
				newValue.append(" ");
			}
		}
		getExtraBundle().putString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS", newValue.toString());
	}

	/**
	 * Hook that lists keys to keep out of the replace list; null keeps all of them.
	 */
	protected ArrayList<String> getVariablesToIgnoreReplacements() {
		return null;
	}

	/**
	 * `String.split` drops trailing empty strings, so "a b " reads back as ["a","b"]. The returned
	 * list is a fresh, mutable ArrayList, so callers can add to it.
	 */
	private ArrayList<String> getVariablesToReplace() {
		String variablesToReplaceStr = getExtraBundle()
				.getString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS");
		if (variablesToReplaceStr != null) {
			String[] variablesToReplace = variablesToReplaceStr.split(" ");
			return new ArrayList<String>(Arrays.asList(variablesToReplace));
		}
		return new ArrayList<String>();
	}

	public String getExtraStringBlurb() {
		return extraStringBlurb;
	}

	/**
	 * Sets both the field and the blurb extra, so that `getExtraStringBlurb` and the intent agree.
	 */
	public void setExtraStringBlurb(Intent intent) {
		setExtraStringBlurb(intent.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
	}

	public void setExtraStringBlurb(String extraStringBlurb) {
		this.extraStringBlurb = extraStringBlurb;
		putExtra("com.twofortyfouram.locale.intent.extra.BLURB", extraStringBlurb);

	}

	/**
	 * Creates and attaches a bundle on first use; every instance setter writes through this
	 * method.
	 */
	public Bundle getExtraBundle() {
		if (extraBundle == null) {
			extraBundle = new Bundle();
			putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", extraBundle);
		}
		return extraBundle;
	}

	/**
	 * If the intent has no bundle, `extraBundle` becomes null, and the next `getExtraBundle` call
	 * creates and attaches a new one.
	 */
	void setExtraBundle(Intent intent) {
		extraBundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", extraBundle);
	}

	/**
	 * Needs a non-null `context`; every int-key overload goes through here.
	 */
	public String getString(int value) {
		return context.getString(value);
	}

	public String getTaskerValue(int value) {
		return getTaskerValue(getString(value));
	}

	/**
	 * Same read as `getTaskerValue(int)`, except that values starting with "%" count as absent.
	 */
	public String getTaskerValueCheckTaskerVar(int value) {
		return getTaskerValueCheckTaskerVar(getString(value));
	}

	public Boolean getTaskerValue(String key, boolean defaultValue) {
		return getTaskerValue(this, key, defaultValue);
	}

	public void setTaskerValue(int key, boolean value) {
		setTaskerValue(getString(key), value);
	}

	/**
	 * The boolean and int setters never touch the replace list; only the string setters can.
	 */
	public void setTaskerValue(String key, boolean value) {
		getExtraBundle().putBoolean(key, value);
		checkValueTrigger(key);
	}

	public Boolean getTaskerValue(int key, boolean defaultValue) {
		return getTaskerValue(getString(key), defaultValue);
	}

	public Integer getTaskerValue(int key, int defaultValue) {
		return getTaskerValue(getString(key), defaultValue);
	}

	public Integer getTaskerValue(String key, int defaultValue) {
		return getTaskerValue(this, key, defaultValue);
	}

	public void setTaskerValue(int key, int value) {
		setTaskerValue(getString(key), value);
	}

	public void setTaskerValue(String key, int value) {
		getExtraBundle().putInt(key, value);
		checkValueTrigger(key);
	}

	public void setTaskerValue(int key, String value) {
		setTaskerValue(getString(key), value);
	}

	public void setTaskerValue(int key, String value, boolean addToReplace) {
		setTaskerValue(getString(key), value, addToReplace);
	}

	public void setTaskerValue(String key, String value) {
		setTaskerValue(key, value, true);
	}

	/**
	 * Writes the value first, then appends the key to the replace list once and rewrites the list.
	 * The trigger fires last, so a blurb rebuilt by it sees the new value.
	 */
	public void setTaskerValue(String key, String value, boolean addToReplace) {
		getExtraBundle().putString(key, value);
		if (addToReplace) {
			ArrayList<String> variablesToReplace = getVariablesToReplace();
			if (!variablesToReplace.contains(key))
				variablesToReplace.add(key);
			setVariablesToReplace(variablesToReplace);
		}
		checkValueTrigger(key);
	}

	public String getNullIfEmpty(String ret) {
		return com.fenvolia.common.Util.nullIfEmpty(ret);
	}

	/**
	 * Hook; the default empty array makes `addValueTriggers` fall back to every registered key.
	 */
	protected String[] getValueTriggerKeys() {
		return new String[0];
	}

	/**
	 * The first registration for a key wins; later runnables for the same key are ignored.
	 */
	public void addValueTrigger(String key, Runnable runnable) {
		if (keyTriggers == null)
			keyTriggers = new HashMap<String, Runnable>();
		if (!keyTriggers.containsKey(key))
			keyTriggers.put(key, runnable);
	}

	public void addValueTrigger(int key, Runnable runnable) {
		addValueTrigger(getString(key), runnable);
	}

	private HashMap<String, Runnable> keyTriggers;

	/**
	 * Each listed key rebuilds the blurb whenever a setter writes it.
	 */
	protected void addSetStringBlurbTriggers(String... keys) {
		for (String key : keys) {
			addValueTrigger(key, getSetBlurbRunnable());
		}
	}

	/**
	 * A method reference to the no-argument `setExtraStringBlurb`, which rebuilds the blurb from
	 * both hooks.
	 */
	private Runnable getSetBlurbRunnable() {
		if (setBlurbRunnable == null) {
			setBlurbRunnable = this::setExtraStringBlurb;
		}
		return setBlurbRunnable;
	}

	/**
	 * The trigger keys are worked out once: the subclass's list if it is non-empty, otherwise
	 * every registered key code, including the two ID keys.
	 */
	protected void addValueTriggers() {
		if (valueTriggers == null) {
			valueTriggers = getValueTriggerKeys();
			if (valueTriggers == null || valueTriggers.length == 0) {
				List<String> keyCodeList = getKeyCodeList();
				valueTriggers = new String[keyCodeList.size()];
				int count = 0;
				for (String cur : keyCodeList) {
					valueTriggers[count] = cur;
					count++;
				}
			}
		}

		addSetStringBlurbTriggers(valueTriggers);
	}

	public void setTaskerValue(int key, Set<String> value) {
		setTaskerValue(getString(key), value);
	}

	/**
	 * Copies the set in its iteration order, which depends on the Set implementation passed in.
	 */
	public void setTaskerValue(String key, Set<String> value) {
		ArrayList<String> newList = new ArrayList<String>();
		for (String current : value) {
			newList.add(current);
		}
		setTaskerValue(key, newList);
	}

	public void setTaskerValue(int key, ArrayList<String> value) {
		setTaskerValue(getString(key), value);
	}

	/**
	 * The list is stored as a String[], which is the form that `getTaskerValueArrayList` reads
	 * back.
	 */
	public void setTaskerValue(String key, ArrayList<String> value) {
		getExtraBundle().putStringArray(key, value.toArray(new String[value.size()]));
		checkValueTrigger(key);
	}

	public ArrayList<String> getTaskerValueArrayList(int key) {
		return getTaskerValueArrayList(context, this, getString(key));
	}

	public ArrayList<String> getTaskerValueArrayList(String key) {
		return getTaskerValueArrayList(context, this, key);
	}

	public int getTaskerTimeout() {
		return getTaskerTimeout(5000);
	}

	/**
	 * Adds `addMs` to the timeout hint carried by the host intent. For example, a hint of 10000
	 * with the default margin of 5000 gives 15000. Without an original intent, or with a hint of
	 * -1, it returns `getDefaultTimeout`.
	 */
	public int getTaskerTimeout(int addMs) {
		int tasker = originalIntent == null ? -1 : TaskerPlugin.Setting.getHintTimeoutMS(originalIntent.getExtras());
		if (tasker == -1)
			return getDefaultTimeout();
		else
			return tasker + addMs;
	}

	/**
	 * Marks the intent new when no instance ID can be read from its bundle, which is what
	 * distinguishes a freshly created configuration from an edited one.
	 */
	public static void setIsNewIntent(Context context, Intent originalIntent) {
		String taskerValue = IntentTaskerPlugin.getTaskerValue(context, originalIntent,
				context.getString(PreferenceKeys.INSTANCE_ID_KEY));
		if (taskerValue == null)
			originalIntent.putExtra(EXTRA_IS_NEW, true);
	}

	/**
	 * Field-selection hooks: the getters return null and the setter does nothing unless a subclass
	 * overrides them.
	 */
	public ArrayList<String> getFieldsToGet() {
		return null;
	}

	public void setFieldsToGet(ArrayList<String> fieldsToGet) {
	}

	public String getFieldsToGetEntry() {
		return null;
	}

	/**
	 * A null URI or a URI that cannot be parsed leaves the object as constructed, with defaults
	 * and fresh IDs.
	 */
	protected void initFromStringIntent(String uri) {
		if (uri != null) {
			try {
				initFromRegularIntent(Intent.parseUri(uri, Intent.URI_INTENT_SCHEME));
			} catch (URISyntaxException e) {
			}
		}
	}

	/**
	 * Missing extras become null strings, false, -1 or an empty list. String arrays are accepted
	 * either as a String[] extra or as an ArrayList extra; `toRegularIntent` writes the latter.
	 */
	public void initFromRegularIntent(Intent intent) {
		doForAllKeys(new Callback<String>() {

			@Override
			public void run(String cur) {
				String string = intent.getStringExtra(cur);
				setTaskerValue(cur, string);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				boolean bool = intent.getBooleanExtra(cur, false);
				setTaskerValue(cur, bool);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				int intValue = intent.getIntExtra(cur, -1);
				setTaskerValue(cur, intValue);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				String[] arrayOfStrings = intent.getStringArrayExtra(cur);
				ArrayList<String> arrayListOfStrings = null;
				if (arrayOfStrings != null) {
					arrayListOfStrings = new ArrayList<String>();
					Collections.addAll(arrayListOfStrings, arrayOfStrings);
				} else
					arrayListOfStrings = intent.getStringArrayListExtra(cur);
				if (arrayListOfStrings == null)
					arrayListOfStrings = new ArrayList<String>();
				setTaskerValue(cur, arrayListOfStrings);
			}
		});
	}

	protected void initFromIntent(Intent taskerIntent) {
		// Kept so that `getTaskerTimeout` can read the host's timeout hint later.
		originalIntent = taskerIntent;
		// Reads through the static getters so that a new intent gets stored defaults. Each value
		// goes through a setter, so triggers fire and string keys join the replace list.
		doForAllKeys(new Callback<String>() {

			@Override
			public void run(String cur) {
				String string = getTaskerValue(context, taskerIntent, cur);
				setTaskerValue(cur, string);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				boolean bool = getTaskerValue(taskerIntent, cur, false);
				setTaskerValue(cur, bool);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				int intValue = getTaskerValue(taskerIntent, cur, -1);
				setTaskerValue(cur, intValue);
			}
		}, new Callback<String>() {

			@Override
			public void run(String cur) {
				ArrayList<String> arrayListOfStrings = getTaskerValueArrayList(context, taskerIntent, cur);
				setTaskerValue(cur, arrayListOfStrings);
			}
		});
	}

	protected int getDefaultTimeout() {
		return 30000;
	}

	public String getTaskerValueCheckTaskerVar(String taskerVariable) {
		return getTaskerValueString(context, this, taskerVariable, true);
	}

	/**
	 * Defaults live in preferences under key plus suffix, so they are shared by every instance
	 * that uses the same key.
	 */
	public void setTaskerDefaultValue(String key, String value) {
		PreferenceStorage.setString(context, key + DEFAULT_VALUE_SUFIX, value);
	}

	public void setTaskerDefaultValue(String key, boolean value) {
		PreferenceStorage.setBoolean(context, key + DEFAULT_VALUE_SUFIX, value);
	}

	public void setTaskerDefaultValue(String key, String[] value) {
		PreferenceStorage.setStrings(context, key + DEFAULT_VALUE_SUFIX, value);
	}

	public String getTaskerDefaultValue(String key) {
		return getTaskerDefaultValue(context, key);
	}

	public Boolean getTaskerDefaultValue(String key, boolean defaultValue) {
		return PreferenceStorage.getBooleanOr(context, key + DEFAULT_VALUE_SUFIX, defaultValue);
	}

	public String[] getTaskerDefaultValueArray(String key) {
		return getTaskerDefaultValueArray(context, key);
	}

	public String getEntryFromListValue(int valuesID, int entriesID, String value) {
		return getEntryFromListValue(context, valuesID, entriesID, value);
	}

	/**
	 * Static form of the parallel-array lookup; a null value returns null without reading
	 * resources.
	 */
	public static String getEntryFromListValue(Context context, int valuesID, int entriesID, String value) {
		if (value == null)
			return null;
		String[] entriesArray = context.getResources().getStringArray(entriesID);
		String[] valuesArray = context.getResources().getStringArray(valuesID);
		for (int i = 0; i < valuesArray.length; i++) {
			String curValue = valuesArray[i];
			if (curValue.equals(value)) {
				return entriesArray[i];
			}
		}
		return null;
	}

	protected String getEntryFromListValue(int valuesID, int entriesID, ArrayList<String> values) {
		return getEntryFromListValue(valuesID, entriesID, values, ",");
	}

	/**
	 * Output follows resource order, not the order of `values`, and unknown values are dropped.
	 * For example, values ["b","a"], resource values ["a","b","c"] and entries ["A","B","C"] give
	 * "A,B". It returns null for empty input and "" if nothing matches.
	 */
	protected String getEntryFromListValue(int valuesID, int entriesID, ArrayList<String> values, String separator) {
		StringBuilder sb = new StringBuilder();
		if (values == null || values.size() == 0)
			return null;
		String[] valuesArray = context.getResources().getStringArray(valuesID);
		String[] entriesArray = context.getResources().getStringArray(entriesID);
		int count = 0;
		for (int i = 0; i < valuesArray.length; i++) {
			if (values.contains(valuesArray[i])) {
				if (count > 0)
					sb.append(separator);
				sb.append(entriesArray[i]);
				count++;
			}
		}
		return sb.toString();
	}

	/**
	 * Hook; `setExtraStringBlurb()` calls it before the properties add their own text.
	 */
	protected void appendToStringBlurb(StringBuilder sb) {

	}

	/**
	 * A null parse result leaves the map untouched. Parameters are numbered from 1. A single
	 * command goes under `commandKey` itself; several commands are numbered instead, so ["x","y"]
	 * with key "cmd" give cmd1=x and cmd2=y, with no plain "cmd".
	 */
	protected HashMap<String, String> fillLocalVarsAndValues(String message, HashMap<String, String> localVarsAndValues, String optionalExtraFieldBaseKey, String commandKey, String commandParamsBaseKey) {
		MessageAndCommand messageAndCommand = Util.getMessageAndCommand(message);
		if (messageAndCommand != null) {
			localVarsAndValues.put(optionalExtraFieldBaseKey, messageAndCommand.getMessage());
			int paramCount = 1;
			for (String curParam : messageAndCommand.getCommandParams()) {
				localVarsAndValues.put(commandParamsBaseKey + paramCount, curParam);
				paramCount++;
			}
			if (messageAndCommand.getCommand().size() == 1)
				localVarsAndValues.put(commandKey, messageAndCommand.getCommand().get(0));
			else if (messageAndCommand.getCommand().size() > 1) {
				for (int i = 0; i < messageAndCommand.getCommand().size(); i++) {
					int actualValue = i + 1;
					localVarsAndValues.put(commandKey + actualValue, messageAndCommand.getCommand().get(i));
				}
			}
		}
		return localVarsAndValues;
	}

	/**
	 * The string overloads delegate to `Util.appendLabelValue`, which decides how labels, values
	 * and separators are written.
	 */
	public void appendIfNotNull(StringBuilder stringBuilder, String label, String value) {
		appendIfNotNull(stringBuilder, label, value, false);
	}

	/**
	 * Skips a null entry, an empty value, or a value equal to `exceptionValue`. Otherwise the
	 * entry goes to the Object overload, which uses its `toString`.
	 */
	public void appendIfNotNull(StringBuilder stringBuilder, String label, AppEntry value, String exceptionValue) {
		if (value != null && com.fenvolia.common.Util.isNotEmpty(value.getValue()) && !value.getValue().equals(exceptionValue)) {
			appendIfNotNull(stringBuilder, label, value);
		}
	}

	public void appendIfNotNull(StringBuilder stringBuilder, String label, String value, String exceptionValue) {
		if (value != null && !value.equals(exceptionValue)) {
			appendIfNotNull(stringBuilder, label, value);
		}
	}

	public void appendIfNotNull(StringBuilder stringBuilder, int label, String value) {
		appendIfNotNull(stringBuilder, getString(label), value);
	}

	public void appendIfNotNull(StringBuilder stringBuilder, String label, String value, boolean appendFirst) {
		com.fenvolia.common.Util.appendLabelValue(stringBuilder, label, value, appendFirst);
	}

	/**
	 * Skips null or "" values, and adds a newline before every line except the first. With label
	 * "App", value "x" and flags "(f)", `appendFirst` true gives "App: x (f)", and false gives
	 * "(f) App: x".
	 */
	public void appendIfNotNull(StringBuilder stringBuilder, String label, String value, String flags,
			boolean appendFirst) {
		if (value == null || value.equals(""))
			return;

		if (stringBuilder.length() > 0)
			stringBuilder.append("\n");
		String finalString = label + ": " + value;
		stringBuilder.append(appendFirst ? finalString + " " + flags : flags + " " + finalString);
	}

	/**
	 * A false Boolean is omitted entirely; true is written as "true".
	 */
	public void appendIfNotNull(StringBuilder stringBuilder, String label, Object value) {
		if (value == null)
			return;
		String stringValue;
		if (value instanceof Boolean && !((Boolean) value).booleanValue())
			return;
		stringValue = value.toString();

		appendIfNotNull(stringBuilder, label, stringValue);
	}

	public void appendIfNotNull(StringBuilder stringBuilder, String label, boolean bool) {
		appendIfNotNull(stringBuilder, label, bool, false);
	}

	/**
	 * Unless `appendEvenIfFalse` is set, false values are skipped.
	 */
	public void appendIfNotNull(StringBuilder stringBuilder, String label, boolean bool, boolean appendEvenIfFalse) {
		if (!appendEvenIfFalse && !bool)
			return;
		String value = Boolean.toString(bool);
		appendIfNotNull(stringBuilder, label, value);
	}

	protected String attachModifiers(String original, boolean exactMatch, boolean isRegex, boolean caseSensitive) {
		return attachModifiers(original, exactMatch, isRegex, caseSensitive, false);
	}

	protected String attachModifiers(String original, boolean exactMatch, boolean isRegex, boolean caseSensitive,
			boolean invert) {
		return attachModifiers(original, exactMatch, isRegex, caseSensitive, invert, false);
	}

	/**
	 * Markers are added in a fixed order: regex, case, exact, invert, contains all. For example,
	 * "foo" with `isRegex` and `exactMatch` gives "foo (regex) (exact)". A null input stays null.
	 */
	protected String attachModifiers(String original, boolean exactMatch, boolean isRegex, boolean caseSensitive,
			boolean invert, boolean containsAll) {
		if (original == null)
			return original;
		if (isRegex)
			original += " (regex)";
		if (caseSensitive)
			original += " (case ins)";
		if (exactMatch)
			original += " (exact)";
		if (invert)
			original += " (invert)";
		if (containsAll)
			original += " (contains all)";

		return original;
	}

	/**
	 * Collects the subclass's defaults and persists them by exact runtime class. Null values are
	 * skipped, and types other than Boolean, String and String[] (for example Integer) are not
	 * stored.
	 */
	private void setDefaultValues() {
		ArrayList<DefaultValue> defaultValues = new ArrayList<>();
		fillDefaultValues(defaultValues);
		for (DefaultValue defaultValue : defaultValues) {
			Object content = defaultValue.getValue();
			if (content == null)
				continue;
			Class<?> curType = content.getClass();
			if (curType.equals(Boolean.class)) {
				setTaskerDefaultValue(defaultValue.getKey(), (Boolean) content);
			} else if (curType.equals(String.class)) {
				setTaskerDefaultValue(defaultValue.getKey(), (String) content);
			} else if (curType.equals(String[].class)) {
				setTaskerDefaultValue(defaultValue.getKey(), (String[]) content);
			}
		}
	}

	/**
	 * Hook that fills the list of defaults; empty by default, so nothing is stored.
	 */
	protected void fillDefaultValues(ArrayList<DefaultValue> values) {

	}

	/**
	 * Returning true moves `setDefaultValues` onto a background scheduler, as the constructor
	 * shows.
	 */
	protected boolean fillDefaultValuesInBackground() {
		return false;
	}

	public static <T> String getLocalVarAndValuesJSON(Context context, String baseVariableName, T variable) {
		return getLocalVarAndValuesJSON(context, baseVariableName, variable, null);
	}

	public static <T> String getLocalVarAndValuesJSON(Context context, String baseVariableName, T variable,
			ArrayList<String> onlyTheseVariables) {
		return getLocalVarAndValuesJSON(context, baseVariableName, variable, onlyTheseVariables, null);
	}

	/**
	 * Packs the arguments into a `GetLocalVarAndValuesArgs` and lets `IntentTaskerPluginHelper`
	 * build the JSON; the args supply the application context themselves.
	 */
	public static <T> String getLocalVarAndValuesJSON(Context context, String baseVariableName, T variable,
			ArrayList<String> onlyTheseVariables, Object objectWithVariableNames) {
		return IntentTaskerPluginHelper.getLocalVarAndValuesJSON(new GetLocalVarAndValuesArgs<>().setLastUpdate(variable)
				.setPrefix(baseVariableName).setOnlyAddThese(onlyTheseVariables)
				.setObjectWithVariableName(objectWithVariableNames));

	}

	public static <T> HashMap<String, String> getLocalVarAndValues(Context context, String baseVariableName,
			T variable) {
		return getLocalVarAndValues(context, baseVariableName, variable, null);
	}

	public static <T> HashMap<String, String> getLocalVarAndValues(Context context, String baseVariableName,
			T variable, ArrayList<String> onlyTheseVariables) {
		return getLocalVarAndValues(context, baseVariableName, variable, onlyTheseVariables, null);
	}

	public static <T> HashMap<String, String> getLocalVarAndValues(Context context, String baseVariableName,
			T variable, ArrayList<String> onlyTheseVariables, Object objectWithVariableNames) {
		return getLocalVarAndValues(new GetLocalVarAndValuesArgs<T>().setLastUpdate(variable).setPrefix(baseVariableName)
				.setOnlyAddThese(onlyTheseVariables).setObjectWithVariableName(objectWithVariableNames));
	}

	/**
	 * A null variable gives an empty map. A single object is flattened field by field through
	 * `BroadcastReceiverQuery` descriptors: calendar fields are expanded, multi-value fields
	 * become numbered variables, and other fields go under their plain name. An
	 * `IllegalArgumentException` skips only the descriptor that raised it.
	 */
	public static <T> HashMap<String, String> getLocalVarAndValues(GetLocalVarAndValuesArgs<T> args) {
		Context context = args.getContext();
		String baseVariableName = args.getPrefix();
		T variable = args.getLastUpdate();
		ArrayList<String> onlyTheseVariables = args.getOnlyAddThese();
		Object objectWithVariableNames = args.getObjectWithVariableName();
		String emptyValue = args.getEmptyValue();
		HashMap<String, String> localVarsAndValues = new HashMap<String, String>();
		if (variable == null)
			return localVarsAndValues;
		// Only `ArrayList` and its subclasses take the list path; any other List type is flattened
		// as a single object.
		if (!ArrayList.class.isAssignableFrom(variable.getClass())) {
			ArrayList<TaskerVariableClass> taskerVarClassesFound = BroadcastReceiverQuery.getTaskerVariableClasses(
					context, baseVariableName, variable, false, objectWithVariableNames);
			for (TaskerVariableClass curClass : taskerVarClassesFound) {
				try {
					final String name = curClass.getOriginalName();
					if (curClass.isCalendar()) {
						addCalendarVariable(localVarsAndValues, name, curClass.getValueCalendar(variable), 0,
								onlyTheseVariables);
						continue;
					}
					if (shouldAdd(name, onlyTheseVariables, curClass.isMultiple())) {
						if (curClass.isMultiple()) {
							String[] taskerValueCurr = curClass.getValueArray(variable);
							addArrayVariable(localVarsAndValues, name, taskerValueCurr);
						} else {
							String value = curClass.getValue(variable);
							localVarsAndValues.put(name, value);

						}
					}
				} catch (IllegalArgumentException ex) {
					continue;
				}
			}
		} else {
			// Each element's values get a 1-based suffix, and the first element is also stored
			// unsuffixed. For example, two elements with a field "title" give title1, title2 and
			// title.
			ArrayList<?> list = (ArrayList<?>) variable;
			ArrayList<TaskerVariableClass> taskerVarClassesFound = null;
			int count = 1;
			for (Object curObjectInList : list) {
				// Descriptors are computed once from the first element, without
				// `objectWithVariableNames`, and reused for every element, so all elements are
				// read with that first element's shape.
				if (taskerVarClassesFound == null)
					taskerVarClassesFound = BroadcastReceiverQuery.getTaskerVariableClasses(context, baseVariableName,
							curObjectInList, false);
				for (TaskerVariableClass curClass : taskerVarClassesFound) {
					try {
						final String name = curClass.getOriginalName();
						String numberedName = name + count;
						if (curClass.isCalendar()) {
							addCalendarVariable(localVarsAndValues, name, curClass.getValueCalendar(curObjectInList),
									count, onlyTheseVariables);
							continue;
						}
						if (shouldAdd(name, onlyTheseVariables, curClass.isMultiple())) {
							if (curClass.isMultiple()) {
								String[] taskerValueCurr = curClass.getValueArray(curObjectInList);
								if (taskerValueCurr != null) {
									// Multi-value fields of list elements are joined with "=:="
									// into one value, instead of being numbered per entry.
									String join = com.fenvolia.common.Util.joinArray(taskerValueCurr, "=:=");
									localVarsAndValues.put(numberedName, join);
									if (count == 1)
										localVarsAndValues.put(name, join);
								}
							} else {
								String value = curClass.getValue(curObjectInList);
								value = value != null ? value : emptyValue;
								localVarsAndValues.put(numberedName, value);
								if (count == 1)
									localVarsAndValues.put(name, value);

							}
						}
					}

					catch (IllegalArgumentException ex) {
						continue;
					}
				}
				count++;
			}

		}
		return localVarsAndValues;
	}

	protected String getStringOrAllIfNull(String key) {
		return key == null ? "all" : key;
	}

	/**
	 * Set only by `initFromIntent`; `getTaskerTimeout` uses it for the host's hint.
	 */
	protected Intent originalIntent;
	private IntentTaskerProperties properties;

	/**
	 * Synchronized lazy creation. A null result from the factory is not cached, so the factory is
	 * asked again on every call.
	 */
	public synchronized IntentTaskerProperties getProperties() {
		if (properties == null)
			properties = getNewIntentTaskerProperties();
		return properties;
	}

	protected IntentTaskerProperties getNewIntentTaskerProperties() {
		return null;
	}

	public ArrayList<TaskerVariableClass> getTaskerVariables() {
		return null;
	}

	public ArrayList<TaskerVariableClass> getSelectedTaskerVariables() {
		return null;
	}

	/**
	 * Builds the blurb from the plugin hook first, then from the properties, and stores it in both
	 * the field and the extra.
	 */
	public void setExtraStringBlurb() {
		StringBuilder sb = new StringBuilder();
		appendToStringBlurb(sb);
		IntentTaskerProperties intentTaskerProperties = getProperties();
		if (intentTaskerProperties != null) {
			intentTaskerProperties.appendToStringBlurb(sb);
		}
		setExtraStringBlurb(sb.toString());
	}

	public <T> void addLocalVarAndValues(T lastUpdate, HashMap<String, String> finalResult) {
		addLocalVarAndValues(lastUpdate, finalResult, null);
	}

	/**
	 * Uses `getVarNamePrefix` as the prefix; `putAll` overwrites any existing keys in
	 * `finalResult` that have the same names.
	 */
	public <T> void addLocalVarAndValues(T lastUpdate, HashMap<String, String> finalResult,
			ArrayList<String> varsToAdd) {
		finalResult.putAll(getLocalVarAndValues(context, lastUpdate, varsToAdd));
	}

	public <T> void addLocalVarAndValues(T lastUpdate, String variableNamePrefix, HashMap<String, String> finalResult,
			ArrayList<String> varsToAdd) {
		finalResult.putAll(getLocalVarAndValues(context, variableNamePrefix, lastUpdate, varsToAdd));
	}

	public <T> HashMap<String, String> getLocalVarAndValues(Context context, T lastUpdate) {
		return getLocalVarAndValues(context, lastUpdate, null);
	}

	public <T> HashMap<String, String> getLocalVarAndValues(Context context, T lastUpdate, ArrayList<String> varsToAdd) {
		return getLocalVarAndValues(context, getVarNamePrefix(), lastUpdate, varsToAdd);
	}

	protected String getVarNamePrefix() {
		return null;
	}

	protected ArrayList<String> getOnlyAddTheseTaskerVariables() {
		return null;
	}

	/**
	 * Maps app names to their labels, skipping names that are not found. It returns null when the
	 * app list is unavailable.
	 */
	public String getAppsEntry(ArrayList<String> entries) {
		AppEntryList appsList = com.fenvolia.common.Util.getAppsList(context);
		String apps = null;
		if (appsList != null) {
			ArrayList<String> appsListString = new ArrayList<>();
			for (String app : entries) {
				AppEntry appEntry = appsList.findByName(app);
				if (appEntry != null)
					appsListString.add(appEntry.getLabel());
			}
			apps = com.fenvolia.common.Util.joinDefault(appsListString);
		}
		return apps;
	}

	protected boolean needsOverlayPermission() {
		return false;
	}

	/**
	 * Goes through the static set-OK path, which records "OK" and sends through the service or
	 * broadcast route.
	 */
	protected void requestQuery(Class<?> classForRequestQuery) {
		IntentTaskerPlugin.RequestQuerySetOk(context, classForRequestQuery);
	}

}

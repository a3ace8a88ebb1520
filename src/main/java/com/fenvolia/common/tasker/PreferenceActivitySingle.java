/*
 * Base settings screen for Tasker plugin configuration, generic over the plugin intent type it
 * edits. onCreate loads the preference layout and lazily builds one cached plugin intent from the
 * launch intent. Through a DoDependingOnPrefType visitor it copies each of that intent's values
 * into the matching preference widget and into PreferenceStorage. On back, finishWithTaskerIntent
 * builds a fresh intent from the stored values, validates it, may warn or request runtime
 * permissions, and returns it as the activity result. Subclasses plug in through abstract
 * factories and overridable hooks, and text preferences can get a button that inserts a chosen
 * variable at the cursor.
 */
package com.fenvolia.common.tasker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.RingtonePreference;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvolia.common.AdManager;
import com.fenvolia.common.AppEntry;
import com.fenvolia.common.AppEntryList;
import com.fenvolia.common.EditTextPrefListener;
import com.fenvolia.common.IconIds;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.control.ItemControl;
import com.fenvolia.common8.SdkVersion;
import com.fenvolia.reactive.rx.util.DialogRx;

import systemicon.SystemIconPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callbacks.AppFilter;
import callbacks.Callback;

import analytics.Analytics;
import analytics.SessionTracker;

import app.notification.AdsDialog;
import app.notification.ActionConfirmDialog;
import app.notification.ConfirmDialog;
import app.notification.MessageDialog;
import app.notification.SimpleDialogs;

import items.ControlItem;

import mapping.ListMapping;
import mapping.ListMapping.Mapper;

import app.picker.TagItem;

public abstract class PreferenceActivitySingle<TIntent extends IntentTaskerPlugin> extends PreferenceActivity {
	/**
	 * Set to this in onCreate; getStringSpecific, createTagIcon and the dialogs read it, so they
	 * need onCreate to have run first.
	 */
	protected PreferenceActivitySingle<TIntent> context;
	private AdManager ads;
    protected AdsDialog dialogAds;
	
	/**
	 * Cached plugin intent built once by either getTaskerIntent overload; whichever runs first
	 * decides how it was created, and every later call returns the same object.
	 */
	private TIntent taskerIntent;
	
	/**
	 * One EditTextPrefListener per preference key, so a preference rebuilt under the same key
	 * keeps its listener object; see addEditTextPrefListener.
	 */
	private HashMap<String,EditTextPrefListener> editTextPrefsListeners = new HashMap<String,EditTextPrefListener>();
	
	
	private static final String MULTI_SELECT_SEPARATOR = "|";
	
	/**
	 * Passed as a resource id to mean no preference; manageEnabledPrefs skips any argument equal
	 * to it.
	 */
	protected static final int EMPTY_RES = -1;
	/**
	 * Threshold used by setTimeout: a plugin timeout at or below this value is not requested
	 * unless alwaysSetRequestTimeout forces it.
	 */
	protected static final int NOT_SYNCHRONOUS_TIMEOUT = -1000;
	/**
	 * Its countTimesStarted call is the last step of onCreate.
	 */
	private HelperPreferenceActivitySingle helper = new HelperPreferenceActivitySingle(this);
	/**
	 * Decides in finishWithTaskerIntent whether the built result is saved, or whether the user is
	 * only offered to exit with RESULT_CANCELED.
	 */
	protected abstract boolean isResultValid(TIntent result);
	

	public void addPermissionsToRequest(ArrayList<String> permissions) { }

    /**
     * Adds a click listener that puts the tag button into the preference's dialog; because
     * addEditTextPrefListener keeps one object per key, repeated calls add further listeners to
     * it.
     */
    public void addTagIconToPreferenceDialog(final EditTextPreference pref) {
		addEditTextPrefListener(pref,new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				createTagIcon(pref);
				return true;
			}
		});
	}

    protected boolean alwaysAddLastUpdateClassFields() {
		return false;
	}

    /**
     * Returning true makes setTimeout request getPluginTimeoutMs whatever its value and whether or
     * not the launch intent is new.
     */
    protected boolean alwaysSetRequestTimeout(TIntent taskerIntent) {
		return false;
	}

	public void askForOverlayPermissionBecauseOfAndroid10() {
		PreferenceActivitySingleKt.askForOverlayPermissionBecauseOfAndroid10KtAndSubscribe(this);
	}
		
	/**
	 * Inserts tag at the cursor. Start -1 means no selection, so the tag is appended; equal ends
	 * insert it; a range in either direction is replaced. For text "abc" and tag "%x": -1 gives
	 * "abc%x", 1..1 gives "a%xbc", 3..1 gives "a%x". Null text counts as empty.
	 */
	public static String appendTag(String tag,String text,int selectionStart,int selectionEnd) {
		if (text == null) {
			text = "";
        }
        boolean hasSelection = selectionStart > -1;
        boolean isSelectionARange = selectionStart != selectionEnd;

        StringBuilder sb = new StringBuilder(text);
        if (!hasSelection)
            sb.append(tag);
        else if (!isSelectionARange)
            sb.insert(selectionStart, tag);
        else
            sb.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), tag);
        return sb.toString();
    }
	
    /**
     * Resource id is turned into the key string first; returns null when the layout has no such
     * key.
     */
    protected CheckBoxPreference checkPreference(int resKey) {
		return (CheckBoxPreference) findPreference(getStringSpecific(resKey));
    }
    
    protected void doAfterClosingAds() {
    	
    }

    protected void doAfterOnCreated() {

    }
    
    protected void doBeforeExit(TIntent intent) {
    	
    }
    
    /**
     * Default builds the cached plugin intent from the launch intent before onCreate fills the
     * fields-to-get list. setFieldsToGetPref reads the cached field directly, so an override that
     * skips this call leaves it null there.
     */
    protected void doBeforeSettingPrefValues() {
        getTaskerIntent(getIntent());
    }

    
    
    /**
     * Walks every key the plugin intent lists and lets doPref handle the preference with that key.
     * With newInstance false the cached intent itself is passed and changed. With true a fresh
     * intent is created that carries over only the instance and type ids, so values doPref does
     * not set are not taken from the old configuration. The timeout is set on the returned intent.
     */
    private TIntent doForAllPrefs(boolean newInstance, DoDependingOnPrefType<TIntent> doPref) {
    	TIntent oldtaskerIntent = getTaskerIntent(getIntent());
    	TIntent finalIntent = oldtaskerIntent;
    	if (newInstance) {
	        finalIntent = instantiateTaskerIntent();
	        finalIntent.setPluginInstanceId(oldtaskerIntent.getPluginInstanceID());
	        finalIntent.setPluginTypeId(oldtaskerIntent.getPluginTypeID());
    	}

        List<String> keys = finalIntent.getKeyCodeList();

 
        for (String keyCode : keys) {
            doForPref(doPref, finalIntent,keyCode);
        }

        setTimeout(finalIntent);
        return finalIntent;
        
    }

    /**
     * Visitor with one callback per supported preference class; doForPref chooses the callback by
     * the preference's exact runtime class.
     */
    protected interface DoDependingOnPrefType<TIntent extends IntentTaskerPlugin> {
        void doForListPreference(TIntent intent, String keyCode, ListPreference listPref);
        void doForEditTextPreference(TIntent intent, String keyCode, EditTextPreference pref);
        void doForCheckBoxPreference(TIntent intent, String keyCode, CheckBoxPreference pref);
        void doForRingtonePreference(TIntent intent, String keyCode, RingtonePreference pref);
        void doForMultiSelectListPreference(TIntent intent, String keyCode, MultiSelectListPreference pref);
        void doForSystemIconPreference(TIntent intent, String keyCode, Preference pref);
    }
    
    /**
     * Clears widget values: list values and text become null, checkboxes are unchecked and
     * multi-selects get an empty set, while ringtone and system icon preferences are left as they
     * are. No callback reads the intent argument, which is why resetPrefValues passes null.
     */
    public DoDependingOnPrefType<TIntent> getDoDependingOnPrefTypeForReset() {
    	return new DoDependingOnPrefType<TIntent>() {

			@Override
			public void doForListPreference(TIntent intent, String keyCode, ListPreference listPref) {
				listPref.setValue(null);
			}

			@Override
			public void doForEditTextPreference(TIntent intent, String keyCode, EditTextPreference pref) {
				pref.setText(null);
				
			}

			@Override
			public void doForCheckBoxPreference(TIntent intent, String keyCode, CheckBoxPreference pref) {
				pref.setChecked(false);
			}
			
			@Override
			public void doForSystemIconPreference(TIntent intent, String keyCode, Preference pref) {
			}
			
			@Override
			@SuppressLint("NewApi")
			public void doForMultiSelectListPreference(TIntent intent, String keyCode, MultiSelectListPreference pref) {
				pref.setValues(new HashSet<String>());
			}
			
			@Override
			public void doForRingtonePreference(TIntent intent, String keyCode,RingtonePreference pref) {
				
			}
    	};
    }
    
    /**
     * Pulls a variable out of a label that ends with it in parentheses: "Battery (%batt)" gives
     * "%batt" and "Items (%list())" gives "%list()". Empty text, or text without such a trailing
     * group, is returned unchanged.
     */
    public static String extractTag(String text) {
    	if (com.fenvolia.common.Util.isEmpty(text)) return text;
    	final Pattern patternTagWithInfo = Pattern.compile("\\((%[^\\)]+(\\(\\))?)\\)$");
    	final Matcher matcherTagWithInfo = patternTagWithInfo.matcher(text);
    	if (matcherTagWithInfo.find())
    		text = matcherTagWithInfo.group(1);
    	return text;
    }
    
    /**
     * Converts each name to a variable-compatible name and appends it in order. When isMultiple is
     * true only the last one is marked multiple: with three names the counter is 2 on the third,
     * which equals size minus one. isMultiple must not be null, because comparing it with true
     * unboxes it.
     */
    public static void fillVarNamesFromNamesAndValues(ArrayList<TaskerVariableClass> taskerVarNames,
			ArrayList<String> varNamesAndValuesBundleNames,
			Boolean isMultiple) {
		int totalNumber = varNamesAndValuesBundleNames.size();
		int i = 0;
		for (String varname : varNamesAndValuesBundleNames) {
			TaskerVariableClass taskerVariableClass = new TaskerVariableClass(Util.getVariableCompatibleName(varname));
			if ((isMultiple == true) && (i++ == totalNumber - 1))
				taskerVariableClass.setMultiple(true);
			taskerVarNames.add(taskerVariableClass);
		}
	}
    
	/**
	 * Hook for variables added by hand; the default adds none. setFieldsToGetPref and
	 * getManualVarNames both call it.
	 */
	protected void fillManualVarNames(TIntent oIntent, ArrayList<TaskerVariableClass> oNames) {}
	/**
	 * Adds one variable per named group in regex, with the group name as name and label, then a
	 * multiple "regexgroups" variable; adds nothing when areThereGroups is false.
	 */
	protected void fillRegexGroupNames(boolean areThereGroups, String regex, ArrayList<TaskerVariableClass> oNames) {
		if (areThereGroups) {
			for (String group:com.fenvolia.common.Util.getRegexGroupNames(regex)) 
				oNames.add(new TaskerVariableClass(group,group,group));
			oNames.add(new TaskerVariableClass("regexgroups","Regex Groups").setMultiple(true));
		}
	}
    
    /**
     * Copies each value from intent into the cached plugin intent, the widget and
     * PreferenceStorage. getTaskerIntentFromValues later reads PreferenceStorage, so the storage
     * write is what carries the value to the result. Checkbox values are read with false as their
     * default. Text preferences also get the tag button listener, while ringtone and system icon
     * preferences only get intent and storage.
     */
    public void fillPrefsFromIntent(final Intent intent) {
    	doForAllPrefs(false, new DoDependingOnPrefType<TIntent>() {

			@Override
			public void doForListPreference(TIntent tIntent, String keyCode, ListPreference listPref) {
				String value = tIntent.getTaskerValue(PreferenceActivitySingle.this, intent, keyCode);
				tIntent.setTaskerValue(keyCode, value);
				listPref.setValue(value);
				PreferenceStorage.setString(PreferenceActivitySingle.this, keyCode,value);
			}

			@SuppressLint("NewApi")
			@Override
			public void doForEditTextPreference(TIntent tIntent, String keyCode, EditTextPreference pref) {
				String value = tIntent.getTaskerValue(PreferenceActivitySingle.this, intent, keyCode);
				tIntent.setTaskerValue(keyCode, value);
				PreferenceStorage.setString(PreferenceActivitySingle.this, keyCode,value);
				pref.setText(value);
				addTagIconToPreferenceDialog(pref);
			}

			@Override
			public void doForCheckBoxPreference(TIntent tIntent, String keyCode, CheckBoxPreference pref) {
				Boolean value = tIntent.getTaskerValue(intent, keyCode, false);
				boolean isChecked = value;
				tIntent.setTaskerValue(keyCode, isChecked);
				pref.setChecked(isChecked);
				PreferenceStorage.setBoolean(PreferenceActivitySingle.this, keyCode, value);
			}

			@SuppressLint("NewApi")
			@Override
			public void doForMultiSelectListPreference(TIntent tIntent, String keyCode, MultiSelectListPreference pref) {
	        	// Copying into a HashSet drops duplicates and order before the widget, intent and
	        	// storage receive the values.
	        	ArrayList<String> values = tIntent.getTaskerValueArrayList(PreferenceActivitySingle.this, intent, keyCode);
	        	HashSet<String> set = new HashSet<String>();
	        	for (String value:values)
	        		set.add(value);
	        	pref.setValues(set);
				tIntent.setTaskerValue(keyCode, set);
				PreferenceStorage.setStringSet(PreferenceActivitySingle.this, keyCode, set);
			}
			
			@Override
			public void doForRingtonePreference(TIntent tIntent, String keyCode, RingtonePreference pref) {
				String value = tIntent.getTaskerValue(PreferenceActivitySingle.this, intent, keyCode);
				tIntent.setTaskerValue(keyCode, value);
				PreferenceStorage.setString(PreferenceActivitySingle.this, keyCode,value);
			}
			
			@Override
			public void doForSystemIconPreference(TIntent tIntent, String keyCode, Preference pref) {
				String value = tIntent.getTaskerValue(PreferenceActivitySingle.this, intent, keyCode);
				tIntent.setTaskerValue(keyCode, value);
				PreferenceStorage.setString(PreferenceActivitySingle.this, keyCode,value);
			}
    	});
	}

    public void setAppsMultiListPreference(MultiSelectListPreference appsPref) {
    	setAppsMultiListPreference(appsPref, "Choose which apps' notifications you want to intercept.");
    }

    /**
     * Disables the preference until the installed-app list arrives through the callback. It is
     * re-enabled with summary and entries only for a non-empty list, so a null or empty list
     * leaves it disabled. Labels come from AppEntry.getLabel and values from getValue.
     */
    @TargetApi(11)
    public void setAppsMultiListPreference(final MultiSelectListPreference appsPref, final String summary) {
		appsPref.setEnabled(false);
		com.fenvolia.common.Util.getInstalledApps(context, new Callback<AppEntryList>() {

			@Override
			public void run(AppEntryList entries) {
				if (entries == null || entries.size()==0) return;
		        appsPref.setEnabled(true);
				appsPref.setSummary(summary);
		        PreferenceActivitySingle.setListPreferenceValues(appsPref,entries,new Mapper<AppEntry, String>() {
					
					@Override
					public String run(AppEntry toMap) {
						return toMap.getLabel();
					}
				},new Mapper<AppEntry, String>() {
					
					@Override
					public String run(AppEntry toMap) {
						return toMap.getValue();
					}
				});
			}
			
		},true);
    }
    
    public static void setMultiListAppsNotifications(Context context, MultiSelectListPreference appsPref) {
    	setMultiListApps(context, appsPref, "Choose which apps' notifications you want to intercept.");
    }
    
    public static void setMultiListApps(Context context, MultiSelectListPreference appsPref, String summary) {
    	setMultiListApps(context,appsPref,summary,null);
    }
    
    /**
     * Defaults includeMine to false.
     */
    public static void setMultiListApps(Context context, final MultiSelectListPreference appsPref, final String summary, final AppFilter<AppEntry, Boolean> filter) {
    	setMultiListApps(context, appsPref, summary, filter, false);
    }
    
    /**
     * Static variant for any Context: returns at once for a null preference, and with a filter
     * only the entries it accepts are listed. includeMine is handed to getInstalledAppsWithOwn,
     * and a null or empty app list again leaves the preference disabled.
     */
    public static void setMultiListApps(Context context, final MultiSelectListPreference appsPref, final String summary, final AppFilter<AppEntry, Boolean> filter, boolean includeMine) {
		if (appsPref == null) return;
		appsPref.setEnabled(false);
		com.fenvolia.common.Util.getInstalledAppsWithOwn(context, entries -> {
			if (entries == null || entries.size()==0) return;
			AppEntryList appsToShow = filter != null ? new AppEntryList(ListPredicates.filterQuietly(entries,filter)) : entries;
	        appsPref.setEnabled(true);
			appsPref.setSummary(summary);
			
			PreferenceActivitySingle.setListPreferenceValues(appsPref, appsToShow, new Mapper<AppEntry, String>() {
				
				@Override
				public String run(AppEntry toMap) {
					return toMap.getLabel();

				}
			},new Mapper<AppEntry, String>() {
				
				@Override
				public String run(AppEntry toMap) {
					return toMap.getValue();
				}
			});
		}
		,true, includeMine
		);
    }
    
    /**
     * Sets RESULT_CANCELED with no data intent before closing.
     */
    protected void cancelAndFinish() {
    	setResult(RESULT_CANCELED);
        finish();
    }
    
	public EditTextPreference textPreference(int keyRes) {
		return (EditTextPreference)findPreference(getStringSpecific(keyRes));
	}

    /**
     * The first call for a key creates the listener object. Later calls rebind it to the given
     * preference object and add the new listener alongside the earlier ones. Listeners therefore
     * pile up until resetEditTextPrefListeners or a resetOnClickListeners overload clears them.
     */
    public EditTextPrefListener addEditTextPrefListener(EditTextPreference pref, final Preference.OnPreferenceClickListener listener) {
    	EditTextPrefListener editTextPrefListener = editTextPrefsListeners.get(pref.getKey());
    	if (editTextPrefListener == null) {
    		editTextPrefListener = EditTextPrefListener.create(pref, listener);
    		editTextPrefsListeners.put(pref.getKey(),editTextPrefListener);
    	} else {
    		editTextPrefListener.bindPreference(pref);
    		editTextPrefListener.addListener(listener);
    	}
    	return editTextPrefListener;
    }

    /**
     * Does nothing while no variables are known. Otherwise builds a square tag button and, only
     * when the preference's dialog exists, moves its EditText into a horizontal row with the
     * button beside it. Weight 1 lets the EditText take the width the button leaves.
     */
    public void createTagIcon(final EditTextPreference pref) {

        if (taskerVars == null || taskerVars.size() <= 0) return;

        ImageButton btnTag = new ImageButton(context);
        LinearLayout.LayoutParams btnTagLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnTagLayoutParams.gravity = Gravity.RIGHT;
        // 35 dp converted with the screen density, for example 70 px at density 2.
        int imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,getResources().getDisplayMetrics());
		btnTagLayoutParams.width = imageSize;
		btnTagLayoutParams.height = imageSize;
        btnTag.setLayoutParams(btnTagLayoutParams);
        final View editText = pref.getEditText();
        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editTextLayoutParams.weight = 1;
        editText.setLayoutParams(editTextLayoutParams);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(linearLayoutLayoutParams);
        btnTag.setId(695823973);
        btnTag.setBackgroundResource(IconIds.tagButton);
        btnTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The user picks one of taskerVars. onTagTextSelected sees the raw choice,
            	// modifyTagText turns it into the text to insert, and appendTag places it at the
            	// cursor. The cursor then goes after the last occurrence of the inserted text.
            	DialogRx.chooseFromCollection(context, "Select Tag", false, taskerVars, TagItem::new, true)
                        .subscribe(result -> {
                        	onTagTextSelected(result);
                        result = modifyTagText(pref,result);
			        	EditText editTextPref = pref.getEditText();
			        	String finalText = appendTag(result,editTextPref.getText().toString(),editTextPref.getSelectionStart(),editTextPref.getSelectionEnd());
				        editTextPref.setText(finalText);
				        editTextPref.setSelection(finalText.lastIndexOf(result)+result.length());},DialogRx.getErrorHandler());
            }
		});
        // Without a dialog the EditText is not moved and the button is built but never added.
        Dialog dialog = pref.getDialog();
        if (dialog != null){
            ViewParent viewParent = editText.getParent();
            ViewGroup vg = (ViewGroup)viewParent;
            vg.removeView(editText);
            linearLayout.addView(editText);
            linearLayout.addView(btnTag);
            vg.addView(linearLayout);
        }
    }
    
    
    /**
     * Finds the preference for key and calls the callback for its exact class, so subclasses of
     * these preference types match no branch and are skipped. Multi-select lists are only handled
     * from Honeycomb on. Returns the preference, or null when no preference has that key.
     */
    @SuppressLint("NewApi")
	protected Preference doForPref(DoDependingOnPrefType<TIntent> doForPrefType, TIntent intent, String key) {
    	Preference pref = findPreference(key);
    	if (pref == null) return pref;
    	Class<? extends Preference> prefType = pref.getClass();
    	if (prefType.equals(ListPreference.class))
    		doForPrefType.doForListPreference(intent, key, (ListPreference) pref);
    	else if (prefType.equals(EditTextPreference.class))
    		doForPrefType.doForEditTextPreference(intent, key, (EditTextPreference) pref);
    	else if (prefType.equals(CheckBoxPreference.class))
    		doForPrefType.doForCheckBoxPreference(intent, key, (CheckBoxPreference) pref);
    	else if (prefType.equals(RingtonePreference.class))
    		doForPrefType.doForRingtonePreference(intent, key, (RingtonePreference) pref);
        else if (SdkVersion.isAtLeast(Build.VERSION_CODES.HONEYCOMB) &&
                prefType.equals(MultiSelectListPreference.class))
            doForPrefType.doForMultiSelectListPreference(intent, key, (MultiSelectListPreference) pref);
    	else if (prefType.equals(SystemIconPreference.class)) {
    		doForPrefType.doForSystemIconPreference(intent, key, pref);
    	}
    		
    	return pref;
    }

    /**
     * Resource-id variant; the id is turned into its key string first.
     */
    protected Preference doForPref(DoDependingOnPrefType<TIntent> doForPrefType, TIntent intent, Integer key) {
        return doForPref(doForPrefType,intent, getStringSpecific(key)); 
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

		// Passes every result on so the overlay permission flow from
		// askForOverlayPermissionBecauseOfAndroid10 can handle its own request.
		PreferenceActivitySingleKt.handleOverlayPermissionResult(this, requestCode, resultCode, data);
    }

	/**
	 * Order matters: context is set before anything reads it, and the preferences are loaded
	 * before any findPreference. The cached plugin intent exists before the fields-to-get list and
	 * the widget values are filled. Minimum-version and event warnings come afterwards, and the
	 * overlay permission is asked only when the plugin intent needs it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        context = this;
        addPreferencesFromResource(getLayoutId());
        showAds();

        Analytics.init(context);
		
		// Receives the variables the host marked as relevant; they feed the chooser in
		// createTagIcon.
		if (taskerVars == null) taskerVars = new ArrayList<String>();
		

		String[] relevantVariables = getRelevantVariableListToShowInTag();
		for (String relevantVariable:relevantVariables) {
			taskerVars.add(relevantVariable);
		}

        doBeforeSettingPrefValues();

        if (SdkVersion.isAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            // Only a layout with the fields-to-get preference gets its entries filled; the field
            // is kept for getOnlyAddTheseTaskerVariables.
            fieldstogetPref = (MultiSelectListPreference) findPreference(getString(PreferenceKeys.fieldsToGet));
            if (fieldstogetPref != null) setFieldsToGetPref(fieldstogetPref, getVarNamePrefix(), getLastUpdateClass());
        }

		Intent launchIntent = getIntent();
		TIntent taskerIntent = getTaskerIntent(launchIntent);
		fillPrefsFromIntent(taskerIntent);


		// onPause and onResume call into this object, so they rely on onCreate having reached this
		// line.
		ads = new AdManager(this, shouldShowAdsAdmob(), false);

		Integer minApi = getMinimumApi();
		// When getMinimumApi names a level newer than the device, a message says the settings can
		// be configured but won't run. Without a display name it falls back to "API " plus the
		// number, for example "API 29".
		if(minApi != null && SdkVersion.isBefore(minApi)){
			String minimumApiName = getMinimumApiName();
			if (minimumApiName == null) minimumApiName = "API " + Integer.toString(minApi);
			new MessageDialog(context,
					"minapisettings",
					"Not available",
					"These settings can only run on Android " + minimumApiName + " or above.\n\nYou can still configure it but it won't be able to run")
					.show();
		}

        doAfterOnCreated();

		if (shouldShowRedirectToEvent()) {
			new MessageDialog(context, REDIRECTTOEVENT, "Use Event", "You should avoid using this State condition, and instead use the Event condition.\n\nThis state condition mainly exists for backwards compatibility purposes.\n\nTo use the Event condition create a new profile and select Event -> Plugins").show();
		}

		final int minimumSupportedVersion = getMinAndroidVersion();
		if (SdkVersion.isBefore(minimumSupportedVersion))
			SimpleDialogs.showMessage(context, "Warning", "This feature is only available on Android " + com.fenvolia.common.Util.getAndroidVersionName(minimumSupportedVersion) + " or above.\n\nYou can still look around, but you cannot then use it.");

		if (taskerIntent.needsOverlayPermission())
			askForOverlayPermissionBecauseOfAndroid10();

		helper.countTimesStarted();
	}

	/**
	 * Handles only the first back event (repeat count 0) and reports it handled, so the default
	 * back action never closes the screen. Closing is left to finishWithTaskerIntent and its
	 * dialogs.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	return finishWithTaskerIntent();
        }

        return super.onKeyDown(keyCode, event);
    }

    protected abstract void notifyException(Throwable e);

    /**
     * Builds the result from stored values, makes sure the cached intent has an instance id, runs
     * doBeforeExit and sets the blurb before deciding. A valid result is returned directly, or
     * after the user confirms a shouldShowWarning message. An invalid one only offers to exit with
     * RESULT_CANCELED. Always returns true, so the back key counts as handled even while a dialog
     * is open.
     */
    public boolean finishWithTaskerIntent() {

        final TIntent result = getTaskerIntentFromValues();
		getTaskerIntent().createPluginInstanceIDIfDoesntExist();
		doBeforeExit(result);
		
		setExtraStringBlurb(result);

        // Below Android M, or when no permission is needed or all are granted, the result is
        // returned at once. Otherwise it is parked in taskerIntentAfterPermissionRequestToFinishOk
        // while permissions are requested, and onRequestPermissionsResult finishes with it.
        Runnable resultCreated = () -> {
			if (SdkVersion.isBefore(Build.VERSION_CODES.M)) {
				setResultOkAndFinish(result);
				return;
			}
			String[] permissionsToRequest = permissionsToRequest();
			if (permissionsToRequest.length == 0 || com.fenvolia.common.Util.hasPermissions(context, permissionsToRequest)) {
				setResultOkAndFinish(result);
				return;
			}
			taskerIntentAfterPermissionRequestToFinishOk = result;
			requestPermissions(permissionsToRequest, 123);

			// Mark each requested permission as asked
			for (String permission : permissionsToRequest) MiscUtilsKt.markPermissionAsked(permission);
		};
		
        if(isResultValid(result)) {
        	ActionFireResult actionFireResult = shouldShowWarning(result);
        	if (actionFireResult.success) {
        		resultCreated.run();
        	} else
        		ActionConfirmDialog.show(
        				context, 
        				"Warning", 
        				actionFireResult.errorMessage + "\n\nAre you sure you want to accept these settings?",
        				resultCreated,
        				() -> {
        					// The negative choice keeps the screen open and, when the warning
        					// carries a resolve intent, starts that activity.
        					Intent resolveIntent = actionFireResult.resolveIntent;
        					if (resolveIntent != null)
        						startActivity(resolveIntent);
        				});
        } else {
        	ConfirmDialog.show(
        			context, 
        			"Warning",
        			"These settings are not valid. If you exit now settings will be lost.\n\nAre you sure you want to exit?",
					new Runnable() {
						
						@Override
						public void run() {
							cancelAndFinish();
						}
					});
        }
        return true;
    }

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Rejects every fragment name, so no fragment named in launch extras is loaded and only
		// the preferences from onCreate are shown.
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		SessionTracker.track(this);
	}
	
	@Override
	protected void onPause() {
		// The banner is paused before super.onPause and resumed only after super.onResume.
		ads.pauseBanner();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ads.resumeBanner();
	}
	
	private void setResultOkAndFinish(TIntent taskerIntentFromValues) {
		// The plugin intent itself is the result data.
		setResult(RESULT_OK, taskerIntentFromValues);
		finish();
	}
    
    protected Preference preference(int resKey) {
        return findPreference(getStringSpecific(resKey));
    }
    
    /**
     * Clears the widget value for one key with the reset visitor; returns the preference, or null
     * when the key has none.
     */
    protected Preference resetPrefValues(String keyCode) {
    	return doForPref(getDoDependingOnPrefTypeForReset(),null, keyCode);
    }
    
    /**
     * Keeps the key's listener object but binds it to pref with an empty listener list; does
     * nothing for a key that never had one.
     */
    public void resetEditTextPrefListeners(EditTextPreference pref) {
    	EditTextPrefListener editTextPrefListener = editTextPrefsListeners.get(pref.getKey());
    	if (editTextPrefListener == null) return;
    	editTextPrefListener.bindPreference(pref);
    	editTextPrefListener.setListeners(new ArrayList<>());
    }
    
    protected void resetOnClickListeners() {
    	// Drops every per-key listener object, so the next addEditTextPrefListener call creates
    	// fresh ones.
    	editTextPrefsListeners.clear();
    }
    
    protected void resetOnClickListeners(String key) {
    	editTextPrefsListeners.remove(key);
    }
    
    protected Preference resetPrefValues(Integer i) {
        return doForPref(getDoDependingOnPrefTypeForReset(), null, i);
    }

    /**
     * clazz only fixes T; the cast is unchecked, so a preference of another type fails where the
     * caller uses it.
     */
    protected <T extends Preference> T findPreference(Class<T> clazz, int key) {
        return (T)findPreference(getStringSpecific(key));
    }

    protected <T extends Preference> T findPreference(Class<T> clazz, String key) {
        return (T)findPreference(key);
    }

    /**
     * Passes EMPTY_RES for the checkboxes not given.
     */
    protected void manageEnabledPrefs(String textCondition, int prefToManageWhenBlankResId, int prefToManageWhenNotCheck1) {
		manageEnabledPrefs(textCondition,prefToManageWhenBlankResId,prefToManageWhenNotCheck1,-1);
	}
    
    protected void manageEnabledPrefs(String textCondition, int prefToManageWhenBlankResId, int prefToManageWhenNotCheck1,
			int prefToManageWhenNotCheck2) {
		manageEnabledPrefs(textCondition,prefToManageWhenBlankResId,prefToManageWhenNotCheck1,prefToManageWhenNotCheck2,-1);
	}
    
    /**
     * Enables and disables up to four checkboxes that exclude each other, reading checked states
     * from PreferenceStorage rather than the widgets. With null or empty textCondition all four
     * are unchecked and disabled. Otherwise 1 and 3 exclude each other, 4 excludes 1 to 3, and 2
     * is blocked only by 4. With text "abc" and only box 1 stored checked: boxes 1 and 2 stay
     * enabled, boxes 3 and 4 are disabled.
     */
    public void manageEnabledPrefs(String textCondition, int prefToManageWhenBlankResId, int prefToManageWhenNotCheck1,
			int prefToManageWhenNotCheck2, int prefToManageWhenNotCheck3) {
		boolean checked1 = false;
        CheckBoxPreference cb1 = null;
        if (prefToManageWhenNotCheck1 != EMPTY_RES) {
        	checked1 = PreferenceStorage.getBooleanRes(this, prefToManageWhenNotCheck1);
    		cb1 = checkPreference(prefToManageWhenNotCheck1);
        }
        boolean checked2 = false;
        CheckBoxPreference cbnot2 = null;
        if (prefToManageWhenNotCheck2 != EMPTY_RES) {
        	checked2 = PreferenceStorage.getBooleanRes(this, prefToManageWhenNotCheck2);
        	cbnot2 = checkPreference(prefToManageWhenNotCheck2);
        }
        boolean checked3 = false;
        CheckBoxPreference cbnot3 = null;
        if (prefToManageWhenNotCheck3 != EMPTY_RES) {
        	checked3 = PreferenceStorage.getBooleanRes(this, prefToManageWhenNotCheck3);
        	cbnot3 = checkPreference(prefToManageWhenNotCheck3);
        }
        
        boolean fillingTextFields4 = false;
        CheckBoxPreference cb4 = null;
        if (prefToManageWhenBlankResId != EMPTY_RES) {
        	fillingTextFields4 = PreferenceStorage.getBooleanRes(this, prefToManageWhenBlankResId);
        	cb4 = checkPreference(prefToManageWhenBlankResId);
        }
        boolean textCanceledText = textCondition == null || textCondition.equals("");
        
        
        if (textCanceledText) {
        	if (cb1 != null) {
        		cb1.setChecked(false);
        		cb1.setEnabled(false);
        	}
        	if (cbnot2 != null) {
        		cbnot2.setChecked(false);
        		cbnot2.setEnabled(false);
        	}
        	if (cbnot3 != null) {
        		cbnot3.setChecked(false);
        		cbnot3.setEnabled(false);
        	}
        	if (cb4 != null) {
        		cb4.setChecked(false);
        		cb4.setEnabled(false);
        	}
        } else {
        	if (cb1 != null) cb1.setEnabled(!(checked3 || fillingTextFields4));
        	if (cbnot2 != null) cbnot2.setEnabled(!(fillingTextFields4));
        	if (cbnot3 != null) cbnot3.setEnabled(!(checked1 || fillingTextFields4));
        	if (cb4 != null) cb4.setEnabled(!(checked1 || checked2 || checked3));
        }
        
	}
    
    /**
     * Consulted only for a valid result; a result whose success is false makes
     * finishWithTaskerIntent ask for confirmation with its errorMessage and optional
     * resolveIntent.
     */
    protected ActionFireResult shouldShowWarning(TIntent result) { 
    	return new ActionFireResult();
    }

	/**
	 * Uses the context field, so it needs onCreate to have run.
	 */
	protected String getStringSpecific(int stringId) {
		return context.getString(stringId);
	}
	
	protected int getMinAndroidVersion() {
		return 0;
	}

	protected ListPreference listPreference(int listPreferenceResKey) {
		return (ListPreference) findPreference(getStringSpecific(listPreferenceResKey));
	}

	protected abstract TIntent instantiateTaskerIntent();
	protected abstract TIntent instantiateTaskerIntent(Intent intent);
	
	/**
	 * Lazily creates the cached intent without launch data; once it is set, both overloads return
	 * the same object.
	 */
	protected TIntent getTaskerIntent() {
		if (null==taskerIntent) {
            taskerIntent = instantiateTaskerIntent();
		}
		return taskerIntent;
	}
	
	/**
	 * The intent argument is only used when nothing is cached yet.
	 */
	protected TIntent getTaskerIntent(Intent intent) {
		if (null==taskerIntent) {
			taskerIntent = instantiateTaskerIntent(intent);
		}
		return taskerIntent;
	}
	
	protected abstract int getLayoutId();
	
	public static <T,TList extends ArrayList<T> > void setListPreferenceValues(ListPreference appsPref, TList listToSet, Mapper<T,String> mapper,Mapper<T,String> mapperValues) {
		setListPreferenceValues(appsPref,listToSet,mapper,mapperValues,null);
	}

	public static <T> void setListPreferenceValues(ListPreference appsPref, T[] arrayToSet, Mapper<T,String> mapper,Mapper<T,String> mapperValues) {
		setListPreferenceValues(appsPref,Arrays.asList(arrayToSet),mapper,mapperValues,null);
	}
	
	/**
	 * Maps each item to a label and a value in the same order, so entry i pairs with value i. A
	 * non-null defaultChoice goes first with value "": items A and B with default "None" give
	 * labels None, A, B and values "", then A's value, then B's value. A null preference is
	 * ignored.
	 */
	public static <T,TList extends List<T> > void setListPreferenceValues(ListPreference appsPref, TList listToSet, Mapper<T,String> mapper,Mapper<T,String> mapperValues, String defaultChoice) {
		if (appsPref==null) return;
		List<String> entries = ListMapping.map(listToSet,mapper);
		List<String> entryValues = ListMapping.map(listToSet,mapperValues); 
		if (defaultChoice != null) {
			entries.add(0,defaultChoice);
			entryValues.add(0,"");
		}
		String[] labels = entries.toArray(new String[entries.size()]);
		String[] appPackages = entryValues.toArray(new String[entryValues.size()]);
		appsPref.setEntryValues(appPackages);
		appsPref.setEntries(labels);
	}
	
	@SuppressLint("NewApi")
	public static <T,TList extends List<T> > void setListPreferenceValues(MultiSelectListPreference appsPref, TList listToSet, Mapper<T,String> mapper,Mapper<T,String> mapperValues) {
		if (appsPref==null) return;
		List<String> entries = ListMapping.map(listToSet,mapper);
		List<String> entryValues = ListMapping.map(listToSet,mapperValues); 
		String[] labels = entries.toArray(new String[entries.size()]);
		String[] appPackages = entryValues.toArray(new String[entryValues.size()]);
		appsPref.setEntryValues(appPackages);
		appsPref.setEntries(labels);
	}

	/**
	 * Set in onCreate when the layout has the fields-to-get preference; its presence switches
	 * getOnlyAddTheseTaskerVariables between a list and null.
	 */
	MultiSelectListPreference fieldstogetPref;
	/**
	 * Returns the fields chosen on the plugin intent, plus every variable of getLastUpdateClass
	 * when alwaysAddLastUpdateClassFields is on. Returns null when the screen has no fields-to-get
	 * preference. getSupportedVariables passes the result as the filter for
	 * BroadcastReceiverQuery.getVarNames.
	 */
	protected ArrayList<String> getOnlyAddTheseTaskerVariables(TIntent taskerIntent) {
		if (fieldstogetPref!=null) {
			ArrayList<String> fieldsToQuery = taskerIntent.getFieldsToGet();
			if (alwaysAddLastUpdateClassFields()) {
				ArrayList<TaskerVariableClass> vars = BroadcastReceiverQuery.getVars(this, getVarNamePrefix(), getLastUpdateClass());
				for (TaskerVariableClass var:vars) {
					fieldsToQuery.add(var.getName()); 
				}
			}
			return fieldsToQuery;
		} else
			return null;
	}
	
    protected void setFieldsToGetPref(int appsPref, String prefix, Class<?> fieldsToGet) {
		setFieldsToGetPref((MultiSelectListPreference) findPreference(getString(appsPref)), prefix, fieldsToGet);
    }
	
	/**
	 * Offers every variable of the fields class under prefix, plus the hand-added ones, as
	 * choices. fillManualVarNames receives the cached intent field as it stands at this point.
	 */
	protected void setFieldsToGetPref(MultiSelectListPreference appsPref, String prefix, Class<?> fieldsToGet) {
		ArrayList<TaskerVariableClass> vars = BroadcastReceiverQuery.getTaskerVariableClassesFromClass(this,prefix,fieldsToGet,true);
		fillManualVarNames(taskerIntent, vars);
		setListPreferenceValuesFromTaskerVariables(appsPref,vars);
	}

	protected void setListPreferenceValuesFromTaskerVariables(MultiSelectListPreference appsPref, ArrayList<TaskerVariableClass> vars) {
		// Labels are shown, names are stored as values.
		setListPreferenceValues(appsPref, vars, new Mapper<TaskerVariableClass, String>() {

			@Override
			public String run(TaskerVariableClass toMap) {
				return toMap.getLabel();
			}
		}, new Mapper<TaskerVariableClass, String>() {

			@Override
			public String run(TaskerVariableClass toMap) {
				return toMap.getName();
			}
		});
	}
	
	/**
	 * Lists control items by label, with getValue as each entry's value.
	 */
	protected <TArrayList extends ArrayList<TItem>,TItem extends ControlItem<TArrayList,TItem,TControl>,TControl extends ItemControl<TItem,TArrayList,TControl>> void setListPreferenceValues(ListPreference appsPref, TArrayList algorithms) {
		setListPreferenceValues(appsPref, algorithms,new Mapper<TItem, String>() {
			
			@Override
			public String run(TItem toMap) {
				return toMap.getLabel();
			}
		} , new Mapper<TItem, String>() {
			
			@Override
			public String run(TItem toMap) {
				return toMap.getValue();
			}
		}); 
	}
	
	/**
	 * Fills the text from the default resource only when the stored value is null or empty, so a
	 * value already stored is left alone.
	 */
	protected void setDefaultPref(Context context, int prefResId, int defaultPrefResId, EditTextPreference pref) {
        if (PreferenceStorage.getStringRes(context,prefResId) == null || PreferenceStorage.getStringRes(context,prefResId).equals(""))
    		pref.setText(PreferenceStorage.getStringRes(context,defaultPrefResId));
	}

	protected void setDefaultPref(Context context, int prefResId, String defaultPrefResId, EditTextPreference pref) {
        if (PreferenceStorage.getStringRes(context,prefResId) == null || PreferenceStorage.getStringRes(context,prefResId).equals(""))
    		pref.setText(defaultPrefResId);
	}

	/**
	 * Relevant variable names the host placed in the launch extras.
	 */
	public String[] getRelevantVariableListToShowInTag() {
		return TaskerPlugin.getRelevantVariableList(getIntent().getExtras());
	}

	/**
	 * Only for the reference preference, compared by identity: ensures the tag ends in "()" and
	 * appends the separator preference's text, so "%list" with separator "," becomes "%list(),".
	 * Other preferences get the tag unchanged.
	 */
	protected String getArraySeparatorTag(EditTextPreference pref, int referenceResId, int arraySeparatorResId, String stringResult) {
		if (pref == textPreference(referenceResId)) {
			if (!stringResult.endsWith("()"))
				stringResult = stringResult + "()";
			EditTextPreference separatorText = textPreference(arraySeparatorResId);
			stringResult = stringResult + separatorText.getText();
		}
		return stringResult;
	}
	
	protected AdManager getAds() {
		return ads;
	}

    protected void showAds() {
        // When the ads dialog closes, doAfterClosingAds runs. If shouldCloseAfterAds is on, the
        // screen then finishes, with the built result unless shouldFinishWithTaskerIntentAfterAds
        // is false.
        dialogAds = AdsDialog.showAds(this, shouldShowAds(), new Runnable() {
			
			@Override
			public void run() {
				doAfterClosingAds();
				if (shouldCloseAfterAds()) {
					if (shouldFinishWithTaskerIntentAfterAds())
						finishWithTaskerIntent();
					else
						finish();
				}
			}
		});
	}

	protected boolean shouldFinishWithTaskerIntentAfterAds() {
		return true;
	}

	protected boolean shouldCloseAfterAds() {
		return false;
	}
	
	protected boolean shouldShowAds() {
		return false;
	}
	
	protected boolean shouldShowAdsAdmob() {
        return shouldShowAds();
    }
	
	protected boolean shouldShowRedirectToEvent() {
		return false;
	}

	public boolean shouldRequestTaskerCommandsPermission() {
		return true;
	}

	protected void setExtraStringBlurb(TIntent result) {
        result.setExtraStringBlurb();
	}

    protected String modifyTagText(EditTextPreference pref,String tag) {
        // Default turns a chosen label into its bare variable through extractTag.
        return extractTag(tag);
    }

    protected void onTagTextSelected(String text) {
	}
    
    protected void setText(final EditTextPreference editTextPreference, final String text, final Boolean append) {
    	// Posts the change to the main thread so callers on other threads can use it. With append
    	// on and existing text, the two are joined by a comma, so "a" plus "b" gives "a,b";
    	// otherwise the text is replaced.
    	new MainThreadPoster().post(new Runnable() {
			
			@Override
			public void run() {
				String currentText = editTextPreference.getText();
		    	if (append && com.fenvolia.common.Util.isNotEmpty(currentText)) {
		    		String finalText = currentText + "," + text;
		    		editTextPreference.setText(finalText);
		    	} else 
		    		editTextPreference.setText(text);
			}
    	});
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A null parked result means no permission request came from finishWithTaskerIntent.
		// Otherwise the screen finishes with that result whatever the grant results are.
		if (taskerIntentAfterPermissionRequestToFinishOk == null) return;
		setResultOkAndFinish(taskerIntentAfterPermissionRequestToFinishOk);
	}

	private String[] permissionsToRequest() {
		return PreferenceActivitySingleKt.getPermissionsToRequest(this);
	}
	
	protected ArrayList<String> getVariableCompatibleNames(String original) {
		return Util.getVariableCompatibleNames(original);
	}
	
	protected String getVariableCompatibleName(String original) {
		return Util.getVariableCompatibleName(original);
	}

	/**
	 * Combines the hand-added variables with, when getLastUpdateClass is set, names from that
	 * class filtered by getOnlyAddTheseTaskerVariables. Duplicates are dropped and the list
	 * sorted. Action plugins then get err and errmsg appended after sorting, so those two stay
	 * last.
	 */
	private ArrayList<String> getSupportedVariables(TIntent taskerIntent) {
		ArrayList<String> manualVarNames = getManualVarNames(taskerIntent);
		Class<?> lastUpdateClass = getLastUpdateClass();
		boolean variablesMultiple = isVariablesMultiple();
		if (lastUpdateClass != null) {
			manualVarNames.addAll(BroadcastReceiverQuery.getVarNames(this, getVarNamePrefix(), lastUpdateClass, getOnlyAddTheseTaskerVariables(taskerIntent), variablesMultiple));
		}
		ArrayList<String> supportedVarsFinal = new ArrayList<String>(new HashSet<String>(manualVarNames)); //Remove duplicates
		Collections.sort(supportedVarsFinal);
		if (IntentTaskerActionPlugin.class.isAssignableFrom(taskerIntent.getClass())) {
			supportedVarsFinal.add(new TaskerVariableClass("err","Error Code", HTML_LABEL_ERROR).toString());
			supportedVarsFinal.add(new TaskerVariableClass("errmsg","Error Message", HTML_LABEL_ERROR).toString());
		}
		return supportedVarsFinal;
	}

	/**
	 * Turns the hand-added variables into the string form used in the relevant variable list.
	 */
	protected ArrayList<String> getManualVarNames(TIntent oIntent) {
		ArrayList<TaskerVariableClass> oNames = new ArrayList<TaskerVariableClass>();
		fillManualVarNames(oIntent, oNames);
		ArrayList<String> varNameStrings = new ArrayList<String>();
		for (TaskerVariableClass var:oNames) {
			varNameStrings.add(var.toString());
		}
		return varNameStrings;
	}

	protected String getVarNamePrefix() {
		return "";
	}

	/**
	 * These overloads fill in defaults: prefix from getVarNamePrefix, no multiple marking, no
	 * member filter and no instance.
	 */
	public <T> ArrayList<TaskerVariableClass> getVars(Class<T> varsClass, boolean addMultiSuffix) {
		return getVars(varsClass,addMultiSuffix,null);
	}

	public <T> ArrayList<TaskerVariableClass> getVars(Class<T> varsClass) {
		return getVars(varsClass,false);
	}
	
	public <T> void addVars(Class<T> varsClass, ArrayList<TaskerVariableClass> vars) {
		addVars(varsClass,vars,false);
	}
	
	public <T> void addVars(Class<T> varsClass, ArrayList<TaskerVariableClass> vars, boolean addMultiSuffix) {
		addVars(varsClass,vars,addMultiSuffix,null);
	}
	
	public <T> void addVars(Class<T> varsClass, ArrayList<TaskerVariableClass> vars, boolean addMultiSuffix, ArrayList<String> onlyAddActualMembers) {
		vars.addAll(getVars(varsClass,addMultiSuffix,onlyAddActualMembers));
	}

	public <T> ArrayList<TaskerVariableClass> getVars(Class<T> varsClass, boolean addMultiSuffix, ArrayList<String> onlyAddActualMembers) {
		return getVars(getVarNamePrefix(), varsClass, addMultiSuffix, onlyAddActualMembers);
	}

	public <T> void addVars(String prefix, Class<T> varsClass, ArrayList<TaskerVariableClass> vars, boolean addMultiSuffix,
							ArrayList<String> onlyAddActualMembers, Object instance) {
		vars.addAll(getVars(prefix, varsClass, addMultiSuffix, onlyAddActualMembers, instance));
	}

	public <T> void addVars(String prefix, Class<T> varsClass, ArrayList<TaskerVariableClass> vars, boolean addMultiSuffix,
							ArrayList<String> onlyAddActualMembers) {
		vars.addAll(getVars(prefix, varsClass, addMultiSuffix,onlyAddActualMembers));
	}

	public <T> ArrayList<TaskerVariableClass> getVars(String prefix, Class<T> varsClass, boolean addMultiSuffix, ArrayList<String> onlyAddActualMembers) {
		return getVars(prefix, varsClass, addMultiSuffix, onlyAddActualMembers,null);
	}

	/**
	 * With addMultiSuffix every variable read from varsClass is marked multiple.
	 */
	public <T> ArrayList<TaskerVariableClass> getVars(String prefix, Class<T> varsClass, boolean addMultiSuffix, ArrayList<String> onlyAddActualMembers, Object instance) {
		ArrayList<TaskerVariableClass> vars = BroadcastReceiverQuery.getVars(this, prefix, varsClass, onlyAddActualMembers, true, instance);
		if (addMultiSuffix) {
			for (TaskerVariableClass var : vars) {
				var.setMultiple(true);
			}
		}
		return vars;
	}

	/**
	 * Builds a new plugin intent that keeps only the plugin ids and fills each key from
	 * PreferenceStorage, not the widgets. Multi-select keys default to an empty set. It then
	 * applies variable replacement when enabled and attaches the supported variables only if there
	 * is at least one. The timeout is set again last.
	 */
	protected TIntent getTaskerIntentFromValues() {
		
		TIntent finalIntent = doForAllPrefs(true,new DoDependingOnPrefType<TIntent>() {

					@Override
					public void doForListPreference(TIntent tIntent, String keyCode, ListPreference listPref) {
						tIntent.setTaskerValue(keyCode, PreferenceStorage.getString(context,keyCode));
					}

					@Override
					public void doForEditTextPreference(TIntent tIntent, String keyCode, EditTextPreference pref) {
						tIntent.setTaskerValue(keyCode, PreferenceStorage.getString(context,keyCode));
					}

					@Override
					public void doForCheckBoxPreference(TIntent tIntent, String keyCode, CheckBoxPreference pref) {
						tIntent.setTaskerValue(keyCode, PreferenceStorage.getBoolean2(context,keyCode));
					}

					@Override
					public void doForMultiSelectListPreference(TIntent tIntent, String keyCode,
							MultiSelectListPreference pref) {
						tIntent.setTaskerValue(keyCode, PreferenceStorage.getStringSet(context,keyCode,new HashSet<String>()));
					}
					
					@Override
					public void doForRingtonePreference(TIntent tIntent, String keyCode, RingtonePreference pref) {
						tIntent.setTaskerValue(keyCode, PreferenceStorage.getString(context,keyCode));
					}
					
					@Override
					public void doForSystemIconPreference(TIntent tIntent, String keyCode, Preference pref) {
						tIntent.setTaskerValue(keyCode, PreferenceStorage.getString(context,keyCode));
					}
				});
        
        if (getAutoVariablesToReplaceFromKeys()) {
        	finalIntent.setVariablesToReplaceFromKeys();
        }
        ArrayList<String> supportedVariables = getSupportedVariables(finalIntent);
        if (supportedVariables.size()>0)
        	TaskerPlugin.addRelevantVariableList(finalIntent, supportedVariables.toArray(new String[supportedVariables.size()]));

		setTimeout(finalIntent);

		return finalIntent;
	}

	/**
	 * Requests getPluginTimeoutMs when forced, or when it is above NOT_SYNCHRONOUS_TIMEOUT and
	 * IntentTaskerPlugin.isNew accepts the launch intent; otherwise requests 0. With the default
	 * of 10000 that gives 10000 for a new configuration and 0 otherwise. A subclass returning
	 * -1000 or less always gets 0 unless forced.
	 */
	private void setTimeout(TIntent finalIntent) {
		
		int pluginTimeoutMs = getPluginTimeoutMs(finalIntent);
		
		if (alwaysSetRequestTimeout(finalIntent)|| (pluginTimeoutMs > NOT_SYNCHRONOUS_TIMEOUT && IntentTaskerPlugin.isNew(getIntent())))
			TaskerPlugin.Setting.requestTimeoutMS(finalIntent, pluginTimeoutMs);
		else
			TaskerPlugin.Setting.requestTimeoutMS(finalIntent, 0);
	}

	protected boolean getAutoVariablesToReplaceFromKeys() {
		return true;
	}

	/**
	 * Ten seconds in milliseconds.
	 */
	protected int getPluginTimeoutMs(TIntent finalIntent) {
		return 10000;
	}

	/**
	 * Returning false from the listener rejects the change, so an invalid name is not stored.
	 */
	protected Preference.OnPreferenceChangeListener getValidateLocalVarChangeListener() {
		return new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				return validateLocalVar((String) newValue);
			}
		};
	}

	/**
	 * Null or empty text is accepted. Otherwise only one or more lowercase ASCII letters pass:
	 * "abc" passes, while "Abc" and "a1" fail with a toast.
	 */
	private boolean validateLocalVar(String text) {
		if (text == null || "".equals(text))
			return true;
		Matcher matcher = patternVar.matcher(text);
		boolean isValid = matcher.matches();
		if (!isValid)
			Toast.makeText(getBaseContext(), "Variable Name must be only lowercase letters", Toast.LENGTH_LONG).show();
		return isValid;
	}

	private static Pattern patternVar = Pattern.compile("[a-z]+");

	/**
	 * Variable strings offered by the tag chooser, filled in onCreate; while it is empty,
	 * createTagIcon adds no button.
	 */
	private ArrayList<String> taskerVars;
	public static final String REDIRECTTOEVENT = "redirecttoevent";
	/**
	 * Label given to the err and errmsg variables that getSupportedVariables adds for action
	 * plugins.
	 */
	public static final String HTML_LABEL_ERROR = "Only available if you select <b>Continue Task After Error</b> and the action ends in error";

	protected Class<?> getLastUpdateClass() {
		return null;
	}

	protected boolean isVariablesMultiple() {
		return false;
	}

	protected String getMinimumApiName() {
		return com.fenvolia.common.Util.getAndroidVersionName(getMinimumApi());
	}

	/**
	 * Null means no minimum, so onCreate shows no minimum-API message.
	 */
	protected Integer getMinimumApi() {
		return null;
	}

	/**
	 * Result waiting for the permission answer; set only in the permission branch of
	 * finishWithTaskerIntent.
	 */
	TIntent taskerIntentAfterPermissionRequestToFinishOk = null; 
}

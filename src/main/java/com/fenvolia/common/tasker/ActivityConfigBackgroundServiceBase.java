/*
 * Builds the settings screen for a background service action. onCreate looks up the service-start
 * checkbox and seven notification and LED preferences by key, and the start checkbox's change
 * listener enables or disables those seven as a group. When they are disabled, enableStartOptions
 * first hands each key to doForPref with the action from getDoDependingOnPrefTypeForReset. Tapping
 * the icon preference opens an image chooser. onActivityResult copies the chosen image to an
 * internal file and, once the user acts on the success dialog, writes that file path into the icon
 * preference.
 */
package com.fenvolia.common.tasker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.fenvolia.common.FilePathUtil;
import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.PreferenceKeys;
import app.notification.SimpleDialogs;

import java.io.IOException;
import java.util.ArrayList;

import callbacks.Callback;

public abstract class ActivityConfigBackgroundServiceBase<TIntent extends IntentBackgroundServiceBase> extends PreferenceActivitySingleInAppFullVersion<TIntent>  {
	/**
	 * Looked up in onCreate. When it is null, none of the listeners below are attached and
	 * enableStartOptions is not run from onCreate.
	 */
	CheckBoxPreference startPref;
	CheckBoxPreference persistentnotificationPref;
	EditTextPreference notificationtitlePref;
	EditTextPreference notificationtextPref;
	EditTextPreference notificationiconPref;
	ListPreference ledcolorPref;
	EditTextPreference ledonPref;
	EditTextPreference ledoffPref;
	
	/**
	 * Called with the start checkbox's new value from its change listener, and with its current
	 * state at the end of onCreate. For each preference, the doForPref call happens before that
	 * preference is disabled.
	 */
	protected void enableStartOptions(boolean enable)
	{
		for (Preference pref:getStartPrefs())
		{
			if (!enable) doForPref(getDoDependingOnPrefTypeForReset(), getTaskerIntent(), pref.getKey());
			pref.setEnabled(enable);
		}
	}
	/**
	 * Builds a new list on each call, holding the seven preferences that follow the start
	 * checkbox, in a fixed order. It is protected and not final, so subclasses can change the
	 * group.
	 */
	protected ArrayList<Preference> getStartPrefs()
	{
		ArrayList<Preference> toReturn = new ArrayList<Preference>();
		toReturn.add(persistentnotificationPref);
		toReturn.add(notificationtitlePref);
		toReturn.add(notificationtextPref);
		toReturn.add(notificationiconPref);
		toReturn.add(ledcolorPref);
		toReturn.add(ledonPref);
		toReturn.add(ledoffPref);
		return toReturn;
	}
	@Override
	protected boolean shouldCloseAfterAds() {
		return false;
	}
	@Override
	protected boolean isResultValid(TIntent result) {
		return true;
	}
	@Override
	protected boolean shouldFinishWithTaskerIntentAfterAds() {
		return false;
	}
	/**
	 * A null data intent returns early. Only PICK_FILE_REQ_PICTURE is handled here; results for
	 * any other request code go only to the superclass call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null) return;
        
        Uri uri = data.getData();
        if (requestCode==PICK_FILE_REQ_PICTURE)
        {
        	// Copies the picked content to an internal file named by getIconTempFileName(). An
        	// IOException is passed to the callback, which logs its message through
        	// insertLogSystem. A null return is treated as failure below.
        	final String file=FilePathUtil.saveToInternalFile(context,uri,getIconTempFileName(),new Callback<IOException>() {
				
				@Override
				public void run(IOException error) {
					insertLogSystem(error.getMessage());					
				}
			});
        	if (file!=null)
        			SimpleDialogs.showMessageWithAction(context, "Success", "Copied image to local directory to easily reuse it", new Runnable() {
						
						@Override
						public void run() {
							// The icon path is set only when the success dialog's action runs. The
							// preference's own dialog is then handed to Util.dismissDialog.
							if (notificationiconPref!=null) 
							{
								notificationiconPref.setText(file);
								com.fenvolia.common.Util.dismissDialog(notificationiconPref.getDialog());
							}
						}
					});
        	else
        		SimpleDialogs.showMessage(context, "Error", "Couldn't open file.");
        }
	}
	protected abstract String getIconTempFileName();
	protected abstract void insertLogSystem(String message);
	protected abstract String getServiceName();

	/**
	 * Request code that links the image chooser launched in onCreate to its handling in
	 * onActivityResult.
	 */
	final private static int PICK_FILE_REQ_PICTURE = 14111;
	
	@Override
	protected int getLayoutId() {
		return LayoutIds.CONFIG_BACKGROUND_SERVICE;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startPref = (CheckBoxPreference) findPreference(getString(PreferenceKeys.SERVICE_START));
		persistentnotificationPref = (CheckBoxPreference) findPreference(getString(PreferenceKeys.PERSISTENT_NOTIFICATION));
		notificationtitlePref = (EditTextPreference) findPreference(getString(PreferenceKeys.NOTIFICATION_TITLE));
		notificationtextPref = (EditTextPreference) findPreference(getString(PreferenceKeys.NOTIFICATION_TEXT));
		notificationiconPref = (EditTextPreference) findPreference(getString(PreferenceKeys.NOTIFICATION_ICON));
		ledcolorPref = (ListPreference) findPreference(getString(PreferenceKeys.LED_COLOR));
		ledonPref = (EditTextPreference) findPreference(getString(PreferenceKeys.LED_ON));
		ledoffPref = (EditTextPreference) findPreference(getString(PreferenceKeys.LED_OFF));
		// All listener setup and the initial enabling depend on the start checkbox being present
		// in the layout.
		if (startPref!=null)
		{
			// Returning true lets the new checked state be stored, and the dependent options
			// follow it at once.
			startPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					Boolean isChecked=(Boolean) newValue;  
		        	enableStartOptions(isChecked);
 	                return true;
				}
			});
			// For example, if getServiceName() returns "Music", the title shown is "Music
			// Service".
			startPref.setTitle(getServiceName()+" Service");
			// This change listener, like the three that follow, accepts every new value as it is.
			persistentnotificationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					Boolean isChecked=(Boolean) newValue;  
	            	return true;
				}
			});
			 notificationtitlePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					String newText=(String) newValue;
	            	return true;
				}
			});
			 notificationtextPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						String newText=(String) newValue; 
			            return true;
					}
				});
			 notificationiconPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						String newText=(String) newValue; 
		            	return true;
					}
				});
			 // Returning true from a click listener marks the click as handled.
			 persistentnotificationPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
			          return true;
				}
			});
			 notificationtitlePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					
					@Override
					public boolean onPreferenceClick(Preference preference) {
					          return true;
					}
				});
			 notificationtextPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					
					@Override
					public boolean onPreferenceClick(Preference preference) {
					          return true;
					}
				});
			 // Launches a content chooser limited to image types. The result comes back in
			 // onActivityResult under PICK_FILE_REQ_PICTURE.
			 notificationiconPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					
					@Override
					public boolean onPreferenceClick(Preference preference) {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
							intent.setType("image/*");
							startActivityForResult(intent, PICK_FILE_REQ_PICTURE);  
					          return true;
					}
				});
			// Applies the stored checked state once at startup, so the dependent options match it
			// before any change event. When the box is unchecked, this also sends each key through
			// doForPref.
			enableStartOptions(startPref.isChecked());
		}
	}
}

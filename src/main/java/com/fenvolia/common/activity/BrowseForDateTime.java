/*
 * Lets the user pick a date and time, starting from the value already in the preference. browse
 * parses the preference text as DateTimeResult JSON to seed the picker. It runs pickDateTime on a
 * new thread and passes the returned object to setResultObject.
 */
package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.dialogs.DialogDateTimePicker;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.google.gson.JsonParseException;

public class BrowseForDateTime extends  BrowseForBase {

	@Override
	public String getHelpQuestion() {
		return context.getString(PreferenceKeys.doYouWantHelpDateTime);
	}

	@Override
	public String getTitle() {
		return context.getString(PreferenceKeys.dateTime);
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	protected String getDefaultValue() {
		return null;
	}

	@Override
	public void browse() {
		new Thread() {
			public void run() {
				DialogDateTimePicker.DateTimeResult dateTimeResult = null;
				try {
					dateTimeResult = DialogDateTimePicker.DateTimeResult.fromJson(getPreference().getText());
				} catch (JsonParseException e) {
					// text that no picker wrote, typed or a variable: the pickers start from now
				}
				// A null seed, left after a parse failure, is passed on unchanged.
				DialogDateTimePicker.DateTimeResult file = DialogDateTimePicker.pickDateTime(context, getTitle(), dateTimeResult);
				setResultObject(file);
			}
		}.start();
	}

	public BrowseForDateTime(PreferenceActivitySingle<?> context, int requestCode, EditTextPreference preference) {
		super(context, requestCode, preference);
	}
}

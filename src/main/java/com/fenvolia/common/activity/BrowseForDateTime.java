package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.dialogs.DialogDateTimePicker;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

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
				DialogDateTimePicker.DateTimeResult dateTimeResult = DialogDateTimePicker.DateTimeResult.fromJson(getPreference().getText());
				DialogDateTimePicker.DateTimeResult file = DialogDateTimePicker.pickDateTime(context, getTitle(), dateTimeResult);
				setResultObject(file);
			}
		}.start();
	}

	public BrowseForDateTime(PreferenceActivitySingle<?> context, int requestCode, EditTextPreference preference) {
		super(context, requestCode, preference);
	}
}

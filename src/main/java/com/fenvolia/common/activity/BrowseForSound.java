package com.fenvolia.common.activity;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.preference.EditTextPreference;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import app.notification.DialogHelper;
import app.picker.ItemList;
import app.picker.ListPickerDialog;
import app.picker.PickerDialog;
import app.picker.TagItem;

public class BrowseForSound extends BrowseForBase {

	@Override
	public String getHelpQuestion() {
		return context.getString(PreferenceKeys.doYouWantHelpSound);
	}

	@Override
	public String getTitle() {
		return context.getString(PreferenceKeys.sound);
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	protected String getDefaultValue() {
		return null;
	}

	public BrowseForSound(PreferenceActivitySingle context, int requestCode, EditTextPreference editTextPreference) {
		super(context, requestCode, editTextPreference);
	}

	@Override
	public void browse() {
		new Thread() {
			public void run() {
				Boolean isFiles = DialogHelper.askConfirmationDefault(context, "Sound", "Pick from files or from system sounds?", "Files", "System");
				if (isFiles == null) {
					setResult(null);
					return;
				}
				if (isFiles) {
					String file = BrowseForFiles.pickFile(context, false, "audio/*");
					setResult(file);
				} else {
					RingtoneManager manager = new RingtoneManager(context);
					// Only notification sounds are listed, not ringtones or alarms.
					manager.setType(RingtoneManager.TYPE_NOTIFICATION);
					Cursor cursor = manager.getCursor();
					final ItemList listSounds = new ItemList();
					while (cursor.moveToNext()) {
						String name = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
						// The URI column holds the base URI without the ID. Appending "/" and the
						// ID forms the item URI, so a base ending in "/media" with ID "42" is
						// stored as ".../media/42".
						String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
						String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
						listSounds.add(new TagItem(uri + "/" + id, name, null));
					}
					// The cursor is closed before the picker opens, since the list already holds
					// every row.
					cursor.close();
					TagItem soundSelected = PickerDialog.pick(context, "Select Sound", listSounds, ListPickerDialog::new);
					if (soundSelected == null) {
						setResult(null);
						return;
					}
					setResult(soundSelected.getKey());
				}
			}
		}.start();
	}
}

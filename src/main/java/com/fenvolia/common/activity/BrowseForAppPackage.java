/*
 * Stores the picked AppEntry's value rather than its label; otherwise it behaves exactly like
 * BrowseForAppName.
 */
package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import com.fenvolia.common.AppEntry;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

public final class BrowseForAppPackage extends BrowseForApp {
    public BrowseForAppPackage(PreferenceActivitySingle<?> context, int requestCode, EditTextPreference editTextPreference) {
        super(context, requestCode, editTextPreference);
    }

    @Override // com.fenvolia.common.activity.BrowseForRx
    public String toLabel(AppEntry appEntry) {
        return appEntry.getValue();
    }
}

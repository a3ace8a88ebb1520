/*
 * Picks an installed app for a preference from the list that DialogRx.loadInstalledApps emits.
 * Subclasses choose which AppEntry field becomes the stored text. The help and title texts come
 * from PreferenceKeys string resources.
 */
package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import com.fenvolia.common.AppEntry;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.reactive.rx.util.DialogRx;

public abstract class BrowseForApp extends BrowseForRx<AppEntry> {
    public BrowseForApp(PreferenceActivitySingle<?> context, int requestCode, EditTextPreference editTextPreference) {
        super(context, requestCode, editTextPreference);
    }

    public io.reactivex.Single<AppEntry> createDialogObservable() {
        return DialogRx.loadInstalledApps(context, new DialogRx.AppFilter(false, true));
    }

    public String getHelpQuestion() {
        return context.getString(PreferenceKeys.doYouWantHelpApp);
    }

    public String getTitle() {
        return context.getString(PreferenceKeys.app);
    }
}

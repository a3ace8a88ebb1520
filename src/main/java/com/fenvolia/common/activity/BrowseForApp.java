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
        io.reactivex.Single<AppEntry> appList = DialogRx.loadInstalledApps(context, new DialogRx.AppFilter(false, true));
        return appList;
    }

    public String getHelpQuestion() {
        String string = context.getString(PreferenceKeys.doYouWantHelpApp);
        return string;
    }

    public String getTitle() {
        String string = context.getString(PreferenceKeys.app);
        return string;
    }
}

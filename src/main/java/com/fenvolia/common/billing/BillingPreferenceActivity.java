package com.fenvolia.common.billing;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The app's main screen: shows the preferences of getPreferencesResId(). The licence and
 * purchase hooks are the app's answers about its full version.
 */
public abstract class BillingPreferenceActivity extends PreferenceActivity {

    public abstract int getPreferencesResId();

    protected abstract String getForumCategory();

    public abstract boolean isTrialEnabled();

    public abstract String getFullVersionId();

    public abstract boolean isLicensed();

    protected abstract String getBillingKey();

    protected abstract boolean allowsPlayStoreUpgrade();

    public abstract boolean isSeparateFullVersionAvailable();

    public abstract String getProductId();

    public abstract boolean isFullVersionInstalled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getPreferencesResId());
    }
}

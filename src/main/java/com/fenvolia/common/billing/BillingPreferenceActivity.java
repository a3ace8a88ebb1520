package com.fenvolia.common.billing;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The app's main screen: shows the preferences of getPreferencesResId(). The licence and
 * purchase hooks are the app's answers about its full version; while the app runs as the lite
 * version, the screen offers the full version through ActivityBuyFullVersion.
 */
public abstract class BillingPreferenceActivity extends PreferenceActivity {

    public abstract int getPreferencesResId();

    protected abstract String getForumCategory();

    /** Whether a trial (the subscription option) is offered with the purchase. */
    public abstract boolean isTrialEnabled();

    /** The key that the separate full version checks this app's licence with. */
    public abstract String getFullVersionId();

    /** Whether the AutoApps hub licenses this app. */
    public abstract boolean isLicensed();

    /** The key of the in-app purchase. */
    protected abstract String getBillingKey();

    /** Whether the full version may be bought in-app through the Play Store; else through AutoApps. */
    protected abstract boolean allowsPlayStoreUpgrade();

    public abstract boolean isSeparateFullVersionAvailable();

    /** The package of the separate full version. */
    public abstract String getProductId();

    public abstract boolean isFullVersionInstalled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getPreferencesResId());
        if (!isFullVersion()) {
            Preference offer = new Preference(this);
            offer.setTitle("Get Full Version");
            offer.setSummary("You're running the lite version");
            offer.setOrder(-1);
            offer.setOnPreferenceClickListener(preference -> {
                offerFullVersion();
                return true;
            });
            getPreferenceScreen().addPreference(offer);
        }
    }

    /**
     * Full when the AutoApps hub licenses the app, or LiteLicense finds the full version bought
     * in-app or unlocked by the installed separate full version.
     */
    public boolean isFullVersion() {
        if (isLicensed()) return true;
        String unlockPackage = isSeparateFullVersionAvailable() && isFullVersionInstalled() ? getProductId() : null;
        return !LiteLicense.resolveLite(this, allowsPlayStoreUpgrade(), getBillingKey(), unlockPackage, getFullVersionId());
    }

    /** Offers the purchase, and the separate full version from the Play Store where there is one. */
    public void offerFullVersion() {
        if (isSeparateFullVersionAvailable())
            ActivityBuyFullVersion.buyFullVersion(this, getProductId(), getBillingKey(), isTrialEnabled(), null, !allowsPlayStoreUpgrade());
        else
            ActivityBuyFullVersion.startBuyActivity(this, getBillingKey(), isTrialEnabled(), null, !allowsPlayStoreUpgrade());
    }
}

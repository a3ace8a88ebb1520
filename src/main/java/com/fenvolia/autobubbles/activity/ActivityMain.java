/*
 * Main settings screen of the app, a billing-aware preference activity that supplies its
 * preference XML, forum category, unlock product id and upgrade flags, and defers the license
 * check to BroadcastReceiverAutoApps.
 */
package com.fenvolia.autobubbles.activity;

import android.os.Bundle;

import com.fenvolia.autobubbles.R;
import com.fenvolia.common.billing.BillingPreferenceActivity;

import com.fenvolia.autoapps.BroadcastReceiverAutoApps;

public class ActivityMain extends BillingPreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getPreferencesResId() {
		return R.xml.preferences;
	}

	@Override
	protected String getForumCategory() {
		return "autobubbles.36";
	}

	@Override
	public boolean isTrialEnabled() {
		return false;
	}

	@Override
	public String getFullVersionId() {
		return "YOUR_PLAY_LICENSE_PUBLIC_KEY";
	}

	@Override
	public boolean isLicensed() {
		// Licensing is decided by the shared AutoApps receiver's check rather than by any state
		// held in this activity.
		return BroadcastReceiverAutoApps.checkLicense(this);
	}

	@Override
	protected String getBillingKey() {
		return "";
	}

	@Override
	protected boolean allowsPlayStoreUpgrade() {
		return true;
	}

	@Override
	public boolean isSeparateFullVersionAvailable() {
		return true;
	}

	@Override
	public String getProductId() {
		return "com.fenvolia.autobubbles.unlock";
	}

	@Override
	public boolean isFullVersionInstalled() {
		return true;
	}

}

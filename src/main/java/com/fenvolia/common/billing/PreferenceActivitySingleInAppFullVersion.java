package com.fenvolia.common.billing;

import android.os.Bundle;

import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import callbacks.Callback;

/**
 * A configuration screen of a plug-in that has a lite and a full version: the hooks that tell
 * whether this install is the lite one and how the full version is offered. A lite install is
 * offered the full version when the screen opens.
 */
public abstract class PreferenceActivitySingleInAppFullVersion<TIntent extends IntentTaskerPlugin> extends PreferenceActivitySingle<TIntent> {

    protected abstract boolean isLite();

    /** Calls back with whether this install is the lite one, checking the purchase if needed. */
    public abstract void isLiteWithCheck(Callback<Boolean> callback);

    protected abstract boolean offerTrial();

    protected abstract boolean shouldPurchaseThroughAutoApps();

    protected abstract String getSeparateFullVersionPackageName();

    /** The key that the in-app purchase is checked with; none unless a screen names one. */
    protected String getPublicKey() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLiteWithCheck(lite -> {
            if (lite)
                ActivityBuyFullVersion.buyFullVersion(this, getSeparateFullVersionPackageName(), getPublicKey(), offerTrial(), null, shouldPurchaseThroughAutoApps());
        });
    }
}

/*
 * Answers an AutoApps compatibility query by broadcasting this package's name and an unlocked
 * flag. Availability comes from a checker class named in resources if set, otherwise from a
 * lite-license check if its package is set, otherwise it defaults to available. The reply is sent
 * only to receivers holding the named permission.
 */
package com.fenvolia.autoapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.Util;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.billing.LiteLicense;

import app.info.AvailabilityChecker;
import app.info.ValueItem;

public class QueryCompatibilityAction extends BroadcastReceiverAutoAppsAction<ValueItem> {

    @Override
    protected void processIntent(Intent intent) {
        Intent responseIntent = new Intent("com.fenvolia.autoapps.ACTION_RESPONSE_COMPATIBILITY");
        responseIntent.putExtra("com.fenvolia.autoapps.EXTRA_PACKAGE_NAME", context.getPackageName());


        String liteLicenseKeyPackageName = context.getString(PreferenceKeys.liteLicensePackageName);
        String liteLicenseKeyValidityPackageName = context.getString(PreferenceKeys.liteLicenseValidityPackageName);
        String liteLicenseKeyIncrementPackageName = context.getString(PreferenceKeys.liteLicenseIncrementPackageName);

        boolean isAvailable;
        String localUnavailabilityCheck = context.getString(PreferenceKeys.unavailabilityCheckClass);
        // A non-empty checker class name takes precedence over the lite-license settings.
        if (!"".equals(localUnavailabilityCheck)) {
            try {
                // The class is loaded by name through reflection and needs an accessible
                // no-argument constructor.
                AvailabilityChecker localAvailabilityChecker = (AvailabilityChecker)Class.forName(localUnavailabilityCheck).newInstance();
                isAvailable = localAvailabilityChecker.isAvailable(context);
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                // If the class cannot be found or instantiated, the app counts as available.
                isAvailable = true;
            }
        } else if (!"".equals(liteLicenseKeyPackageName)) {
            isAvailable = LiteLicense.resolveLite(
                    context,
                    true,
                    liteLicenseKeyPackageName,
                    liteLicenseKeyValidityPackageName,
                    liteLicenseKeyIncrementPackageName
            );
        } else {
            // With neither a checker nor a lite-license package configured, the app counts as
            // available.
            isAvailable = true;
        }

        // The flag sent is the inverse of availability, so available true sends unlocked false and
        // the default path also sends false.
        responseIntent.putExtra("com.fenvolia.autoapps.EXTRA_IS_UNLOCKED", !isAvailable);
        context.sendBroadcast(responseIntent, "com.fenvolia.permission.CHECK_FENVOLIA_LICENSE");
    }

    @Override
    public void populateIntent(Intent intent, ValueItem packageName2) {
        String packageName = packageName2.getValue();
        // With an empty package name the intent is left without a component.
        if (Util.isEmpty(packageName)) return;
        intent.setComponent(new ComponentName(packageName, "com.fenvolia.autoapps.BroadcastReceiverAutoApps"));
    }

    public QueryCompatibilityAction(Context context) {
        super(context);
    }

    @Override
    public String getActionName() {
        return "com.fenvolia.autoapps.ACTION_QUERY_COMPATIBILITY";
    }

    @Override
    protected Direction getDirection() {
        return Direction.AutoAppsToApp;
    }
}

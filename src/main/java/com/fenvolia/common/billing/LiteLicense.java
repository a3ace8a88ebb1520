/*
 * Decides whether the app runs in lite or full mode, and tracks a trial window that starts at a
 * stored first-run time. The full flag lives in PreferenceStorage under fullKey. queryInAppLicense
 * asks the billing service for purchases and rewrites that flag, while isLite and
 * checkInAppLicense only read it. resolveLite combines the licensing service, the stored in-app
 * flag and an optional unlock key into one verdict. It caches that verdict under LITE_CACHED and
 * throttles re-checks with the liteCheckingBaby key.
 */
package com.fenvolia.common.billing;

import android.content.Context;
import android.text.format.Time;

import com.fenvolia.autoapps.LicenseResponseAction;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;
import com.fenvolia.common.license.ServiceCheckLicense;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.log.ActivityLogTabs;

import callbacks.Callback;

public class LiteLicense {
    /**
     * Returns the moment the trial ends, or null when no first-run time is stored (value 0). Days
     * are added to monthDay, and normalize rolls any overflow into later months: a start on 30
     * January with trialDays 3 gives 2 February at the same time of day.
     */
    public static Time getTrialTime(Context c, int trialDays) {
        long firstTime = getFirstTime(c);
        if (firstTime == 0) return null;
        Time trialTime = new Time();
        trialTime.set(firstTime);
        trialTime.monthDay += trialDays;
        trialTime.normalize(false);
        return trialTime;
    }

    public static boolean isTrialActive(Context context, int trialDays) {
        Time trialTime = getTrialTime(context, trialDays);
        if (trialTime != null) {
            Time now = new Time();
            now.setToNow();
            return now.before(trialTime);
        }
        return false;
    }

    /**
     * The stored flag is read right after the query starts, so a query whose listener has not yet
     * run is not reflected in this result.
     */
    public static boolean checkInAppLicense(Context context, String inAppSku) {
        queryInAppLicense(context, inAppSku, null);
        return isLite(context);
    }

    private static boolean isLite(Context context) {
        return !PreferenceStorage.getBoolean2(context, fullKey);
    }

    /**
     * Works like checkInAppLicense but also hands callback the lite verdict once the query ends;
     * with a null inAppSku the callback is never run.
     */
    public static boolean isLiteAsync(Context context, String inAppSku, Callback<Boolean> callback) {
        queryInAppLicense(context, inAppSku, callback);
        return !PreferenceStorage.getBoolean2(context, LiteLicense.fullKey);
    }

    public static synchronized boolean checkLiteStatus(Context c) {
        return resolveLite(c, false, null, null, null);
    }

    public static synchronized boolean resolveLite(Context context, boolean checkInApp, String inAppSku, String canUnlock, String secret) {
        boolean isLite = PreferenceStorage.getBooleanOr(context, LITE_CACHED, true);
        // A lite verdict is re-checked after 10 seconds and a full one after 86400 seconds (24 *
        // 3600, one day); when isPastSeconds returns false for that period, the cached verdict is
        // returned as is.
        int validPeriod = isLite ? 10 : (24 * 3600);
        if (!PreferenceStorage.isPastSeconds(context, "liteCheckingBaby", validPeriod, false, false))
            return isLite;
        // runCheck holds the lite verdict: it is true until some source shows a license, and each
        // later source is consulted only while it is still true.
        boolean runCheck = !LicenseResponseAction.isLicensed(context);
        ActivityLogTabs.logLicensing(context, "Lite from AutoApps: " + isLite);
        if (runCheck && checkInApp) {
            runCheck = checkInAppLicense(context, inAppSku);
            ActivityLogTabs.logLicensing(context, "Lite from In-App: " + isLite);
        }
        if (runCheck && canUnlock != null) {
            runCheck = !Util.isUnlockKeyValid(context, canUnlock, false, secret);
            ActivityLogTabs.logLicensing(context, "Lite from Unlock Key: " + isLite);
        }
        // A licensed result under the premium override returns true without touching the cache or
        // the throttle key.
        if (!runCheck && Util.isPremiumOverride(context))
            return true;
        // Only this path updates LITE_CACHED, which selects the re-check period for the next call.
        PreferenceStorage.setBoolean(context, LITE_CACHED, runCheck);
        PreferenceStorage.remove(context, "liteCheckingBaby");
        return runCheck;
    }

    public static void queryInAppLicense(final Context context, String inAppSku, final Callback<Boolean> callback) {
        if (inAppSku == null) return;

        // Each call builds its own BillingHelper, and finish disposes it on every listener
        // outcome.
        final BillingHelper helper = new BillingHelper(context, inAppSku);
        helper.startSetup(new BillingHelper.SetupListener() {
            // Every listener path ends here; disposal errors are logged rather than thrown, so the
            // callback still receives the verdict.
            private void finish(boolean isLite) {
                try {
                    helper.dispose();
                } catch (Exception e) {
                    ActivityLogTabs.addLog(context, "Error disposing IabHelper: " + e.toString(), "IAP");
                }

                if (callback != null)
                    callback.run(isLite);
            }

            @Override
            public void onSetupFinished(BillingResult setupResult) {
                // On a setup or query failure, the stored flag is reported unchanged.
                if (!setupResult.isSuccess()) {
                    finish(isLite(context));
                    return;
                }

                helper.queryInventory(new BillingHelper.QueryListener() {
                    @Override
                    public void onQueryFinished(BillingResult result, Inventory inventory) {
                        if (result.isFailure()) {
                            ActivityLogTabs.logLicensing(context, "In-app licence failed: " + result.getMessage());
                            boolean lite = isLite(context);
                            finish(lite);
                            return;
                        }

                        boolean isFull = inventory.hasPurchase("full") || inventory.hasPurchase("fullsub");
                        // This check runs before setFull, so the broadcast fires only on a move
                        // from lite to full, not on every query that finds a purchase.
                        if ((isFull) && isLite(context)) {
                            ServiceCheckLicense.broadcastLicensed(context);
                        }
                        setFull(context, isFull);
                        finish(!isFull);
                    }
                });
            }
        });
    }

    public static void cancelLiteNotification(Context c) {
        new NotificationInfo(c).setId("liteonaction").cancel();
    }

    public static String formatTime(Time time) {
        if (time != null) {
            return time.format("%Y-%m-%d %H:%M:%S");
        } else {
            return null;
        }
    }

    public static long getFirstTime(Context context) {
        return PreferenceStorage.getLong2(context, FIRST_TIME, 0);
    }

    public static final String LITE_CACHED = "liteCached";
    private static final String FIRST_TIME = "localfirsttime";
    public static String fullKey = "isfull";

    public static void setFull(Context context, boolean isFull) {
        PreferenceStorage.setBoolean(context, fullKey, isFull);
    }
}

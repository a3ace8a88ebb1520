/*
 * Runs a license handshake between two installs of this same service: an app that asks and the app
 * that holds the license. The asking app first looks at a cached flag and its age. If a fresh
 * check is needed, it starts this class inside the holder, passing its own package name and a
 * salt. It then waits up to 20 seconds for an UnlockStatus on the EventBus. The holder checks
 * through LicenseGate and starts this class back inside the asker with an "islicensed" or
 * "isnotlicensed" extra, and the asker saves that answer and posts it as an UnlockStatus event.
 */
package com.fenvolia.common.license;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;
import com.fenvolia.common8.ServiceStarter;
import com.fenvolia.log.ActivityLogTabs;
import com.fenvolia.reactive.rx.util.DialogRx;

import events.EventWaiter;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import app.license.LicenseGate;

import org.greenrobot.eventbus.ThreadMode;

import android.support.v4.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceCheckLicense extends Service {

    /**
     * Trusts the cached flag only while the last licensed save is under 7 days old; otherwise it
     * asks the holder again. Callers get the answer only as an UnlockStatus posted on the default
     * EventBus, and a failed Single goes to DialogRx.handleError instead of being posted.
     */
    public static void checkLicense(Context context, String packageName, String callbackServiceBase64Encoded) {
        boolean isLicensed = isLicensed(context,packageName);
        boolean lastCheckedTooOld = PreferenceStorage.isPastDaysSimple(context, licenseTimeKey(packageName), 7, false);
        //just assume licensed if last checked not too old
        if (isLicensed && !lastCheckedTooOld) {
            postUnlockStatus(new UnlockStatus(UnlockStatusResult.Licensed, null));
        }
        else {
            requestLicenseCheck(context, packageName, callbackServiceBase64Encoded)
                    .subscribe(result -> postUnlockStatus(result), DialogRx::handleError);
        }
    }

    /**
     * Announces the unlock twice: once in-process as a bare "islicensed" action, and once
     * system-wide with this app's package name in the extra of the same name.
     */
    public static void broadcastLicensed(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("islicensed"));
        Intent intent = new Intent("islicensed");
        intent.putExtra("islicensed", context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * A NameNotFoundException is the only path to false; any package the PackageManager can
     * describe counts as installed.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        }
        catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * A missing holder app gives Unlicensed and stores false. No network, or a SecurityException
     * from startService, gives CantCheck and leaves stored state alone. Only when the service
     * actually starts does the result depend on a reply from the holder.
     */
    public static Single<UnlockStatus> requestLicenseCheck(Context context, String packageName, String callbackbasesalt) {
        if(!isPackageInstalled(context,packageName)) {
            String error = packageName + " not present to check license";
            ActivityLogTabs.logLicensing(context,error);
            saveLicenseState(context,packageName,false);
            return Single.just(new com.fenvolia.common.license.UnlockStatus(com.fenvolia.common.license.UnlockStatusResult.Unlicensed,error));
        }
        if (Util.isNetworkAvailable(context)) {
            // Explicit intent to this class inside the holder package; its onStart reads the
            // asker's package from "callbackservice" and the salt from "blaslsi".
            Intent intent = new Intent();
            intent.setClassName(packageName, "com.fenvolia.common.license.ServiceCheckLicense");
            intent.putExtra("callbackservice", context.getPackageName());
            intent.putExtra("blaslsi", callbackbasesalt);
            try {
                // The waiter is built before startService is called, and the 20-second timeout
                // makes the Single fail with a TimeoutException if no UnlockStatus is posted in
                // time.
                Single<com.fenvolia.common.license.UnlockStatus> result = EventWaiter.waitFor(new EventWaiter<com.fenvolia.common.license.UnlockStatus>() {
                    // The override only forwards to the base class; it is here to carry the
                    // @Subscribe annotation, so EventBus delivers UnlockStatus posts to it on a
                    // background thread.
                    @Override
                    @Subscribe(threadMode = ThreadMode.BACKGROUND)
                    public void onReceiveEvent(com.fenvolia.common.license.UnlockStatus event) {
                        super.onReceiveEvent(event);
                    }
                }).timeout(20,TimeUnit.SECONDS);


                context.startService(intent);
                ActivityLogTabs.logLicensing(context, "Started License Checking service");

                return result;
            } catch (SecurityException e) {
                String exceptionMessage = "Cant' verify license: " +e.toString();
                ActivityLogTabs.addLog(context, exceptionMessage, "License");
                Log.v("License", exceptionMessage);
                return Single.just(new com.fenvolia.common.license.UnlockStatus(com.fenvolia.common.license.UnlockStatusResult.CantCheck,exceptionMessage));
            }
        } else {
            String error = "Can't check license for " + packageName + ": no internet connection.";
            ActivityLogTabs.logLicensing(context,error);
            return Single.just(new com.fenvolia.common.license.UnlockStatus(com.fenvolia.common.license.UnlockStatusResult.CantCheck,error));
        }
    }

    /**
     * Reads the same stored flag as isLicensed, but the caller chooses the default used when
     * nothing has been saved yet.
     */
    public static boolean getLicensedFlag(Context context,String packageName, boolean defaultIfNotSet) {
        return PreferenceStorage.getBooleanOr(context, licensedKey(packageName), defaultIfNotSet);
    }

    public static boolean isLicensed(Context context,String packageName) {
        boolean licensedOld = PreferenceStorage.getBooleanOr(context, licensedKey(packageName), false);
        return licensedOld;
    }

    /**
     * Runs in the holder app: it replies by starting this class inside the asker and names itself
     * in the "islicensed" extra, which the asker uses as the key when saving.
     */
    private void sendLicensedToApp(String packageName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, "com.fenvolia.common.license.ServiceCheckLicense");
        intent.putExtra("islicensed", this.getPackageName());
        ServiceStarter.startServiceCompat(this, intent);
    }

    private void sendNotLicensedToApp(String packageName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, "com.fenvolia.common.license.ServiceCheckLicense");
        intent.putExtra("isnotlicensed", this.getPackageName());
        ServiceStarter.startServiceCompat(this, intent);
    }

    /**
     * Only a licensed result refreshes the timestamp, so an unlicensed save keeps the old time;
     * checkLicense still rechecks because the flag is then false.
     */
    private static void saveLicenseState(Context context, String packageName, boolean isLicensed) {
        PreferenceStorage.setBoolean(context, licensedKey(packageName), isLicensed);
        if (isLicensed) PreferenceStorage.setNow(context, licenseTimeKey(packageName));
    }

    @Override
    public void onStart(Intent intent, int id) {
        super.onStart(intent, id);
        // Holder side: both extras must be present before LicenseGate is asked, and the gate's
        // callbacks send the verdict to the package named in "callbackservice".
        if (intent.hasExtra("callbackservice")) {
            if (intent.hasExtra("blaslsi")){

                Log.v("License", "Received request from lite app");

                String basesalt = intent.getStringExtra("blaslsi");
                LicenseGate licenseGate = new LicenseGate(this,basesalt);

                String callbackpack = intent.getStringExtra("callbackservice");

                licenseGate.checkLicense(() -> sendLicensedToApp(callbackpack),() -> sendNotLicensedToApp(callbackpack),3);
            }
        }
        // Asker side: the broadcast, event and notification cancel happen only when this app's own
        // key was not already licensed. The flag is saved under the sender's package name every
        // time.
        if (intent.hasExtra("islicensed")) {
            ActivityLogTabs.logLicensing(this, "Received response from full version app: licensed");
            if(!ServiceCheckLicense.isLicensed(this,getPackageName())) {
                broadcastLicensed(this);
                postUnlockStatus(UnlockStatus.Companion.getLicensed());
                Util.cancelNotification(this, 12321);
            }
            saveLicenseState(this, intent.getStringExtra("islicensed"), true);

        }
        // A negative reply stores false under the sender's package and always posts Unlicensed,
        // which reaches any waiting subscriber.
        if (intent.hasExtra("isnotlicensed")) {
            ActivityLogTabs.logLicensing(this, "Received response from full version app: not licensed");
            saveLicenseState(this, intent.getStringExtra("isnotlicensed"), false);
            postUnlockStatus (new com.fenvolia.common.license.UnlockStatus(com.fenvolia.common.license.UnlockStatusResult.Unlicensed,"Received response from full version app: not licensed"));
        }

        // Stops after handling each intent, whichever extras it carried.
        stopSelf();
    }

    private static void postUnlockStatus(com.fenvolia.common.license.UnlockStatus result) {
        EventBus.getDefault().post(result);
    }

    /**
     * For package "a.b" this yields "islicenseda.b", so each checked package gets its own flag.
     */
    private static String licensedKey(String packageName) {
        return "islicensed" + packageName;
    }

    /**
     * Start-only service; binding returns no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Timestamp key paired with licensedKey, e.g. "licenseTimea.b", which checkLicense reads for
     * its 7-day window.
     */
    private static String licenseTimeKey(String packageName) {
        return "licenseTime" + packageName;
    }
}

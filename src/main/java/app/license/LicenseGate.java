/*
 * Starts a licensing check through one shared checker and lets the caller choose how many times a
 * denial is rechecked before the final denial action runs. checkLicense installs the caller's
 * actions on a LicenseCallback, which stores the result flag that isLicensed reads back. The
 * checker is static, so it is built once from the first instance's context, key and package name
 * and reused by every later instance.
 */
package app.license;

import android.content.Context;
import android.provider.Settings;

import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.ServerManagedPolicy;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.log.ActivityLogTabs;

public class LicenseGate {
    // Placeholder salt; supply the app's own bytes.
    private static byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static LicenseChecker checker;
    private Context context;
    private String packageName;
    private String publicKey;
    private int retryCount = 0;
    private int maxRetries = 0;

    private LicenseCallback callback;

    private LicenseGate(Context context, String packageName, String publicKey) {
        initialize(context, packageName, publicKey);
    }

    private void initialize(final Context context, String packageName, String publicKey) {
        setContext(context);
        this.packageName = packageName;
        this.publicKey = publicKey;
        ensureChecker(context, publicKey);
        callback = new LicenseCallback(context);
    }

    public LicenseGate(Context context, String publicKey) {
        this(context, context.getPackageName(), publicKey);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public boolean isLicensed() {
        return PreferenceStorage.getBooleanOr(context, "islicensed", false);
    }

    /**
     * Builds the checker only when none exists yet, so a later call with a different key keeps the
     * first checker.
     */
    public void ensureChecker(Context context, String publicKey) {
        if (checker == null) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            checker = new LicenseChecker(context, new ServerManagedPolicy(context, new com.android.vending.licensing.AESObfuscator(salt, context.getPackageName(), deviceId)), publicKey, packageName);
        }
    }

    /**
     * With numberOfRetries 0, the denial action runs on the first negative answer. Otherwise each
     * denial waits 3 seconds on a new thread and checks again. With 3 retries, the first and
     * second denials raise retryCount to 1 and 2. The third denial resets the count and installs
     * the real denial action while still rechecking, so the fourth denial runs it.
     */
    public boolean checkLicense(Runnable allowed, Runnable disallowed, int numberOfRetries) {
        maxRetries = numberOfRetries;
        callback.setAllowedAction(allowed);
        if (numberOfRetries == 0) {
            callback.setDisallowedAction(disallowed);
        } else {
            // On a negative answer, retry the check until the retry budget is used up
            Runnable disallowedRetry = new Runnable() {
                @Override
                public void run() {
                    if (retryCount < maxRetries - 1) {
                        retryCount++;
                        ActivityLogTabs.logLicensing(context, "Retrying check license for " + context.getPackageName() + ". count " + retryCount);
                    } else {
                        ActivityLogTabs.logLicensing(context, "Retried too many times for " + context.getPackageName() + ". setting to not allowed.");
                        retryCount = 0;
                        callback.setDisallowedAction(disallowed);
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000L);
                            } catch (InterruptedException e) {
                            }
                            ensureChecker(context, publicKey);
                            checker.checkAccess(callback);
                        }
                    }.start();
                }
            };
            callback.setDisallowedAction(disallowedRetry);
        }
        checker.checkAccess(callback);
        // Returns the stored flag as it stands now, which may still hold the previous check's
        // result if this answer has not arrived.
        return isLicensed();
    }
}

/*
 * Stand-in for the Android licence-verification library's (LVL) LicenseChecker (outside code
 * that no package registry serves), written from its caller app/license/LicenseGate. No licence
 * server is reached: every check is refused, so nothing here can grant a licence.
 */
package com.android.vending.licensing;

import android.content.Context;

/** Checks whether the user holds a licence for the app; this stand-in always refuses. */
public class LicenseChecker {
    private final Context context;
    private final ServerManagedPolicy policy;
    private final String publicKey;
    private final String packageName;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String publicKey, String packageName) {
        this.context = context;
        this.policy = policy;
        this.publicKey = publicKey;
        this.packageName = packageName;
    }

    /** Answers the check at once, on the caller's thread: there is no licence server to allow it. */
    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow();
    }
}

/*
 * Stand-in for the Android licence-verification library's (LVL) LicenseCheckerCallback (outside
 * code that no package registry serves), written from its callers in app/license.
 */
package com.android.vending.licensing;

/** Receives the answer of a licence check. */
public interface LicenseCheckerCallback {

    /** The user holds a licence for the app. */
    void allow();

    /** The user holds no licence for the app. */
    void dontAllow();

    /** The check could not give an answer. */
    void applicationError(ApplicationErrorCode errorCode);

    /** Why a check gave no answer. */
    enum ApplicationErrorCode {
        /** Another check for the same app is still running. */
        CHECK_IN_PROGRESS
    }
}

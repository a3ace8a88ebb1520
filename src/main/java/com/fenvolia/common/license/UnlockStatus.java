/*
 * Immutable result of a license check, pairing a required UnlockStatusResult with an optional
 * error message. It has value equality over both fields and a shortcut for the plain licensed
 * case.
 */
package com.fenvolia.common.license;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockStatus {
    public static final UnlockStatusCompanion Companion = new UnlockStatusCompanion(null);
    private final UnlockStatusResult status;
    private final String errorMessage;

    /**
     * Throws if status is null; errorMessage may be null, as it is for licensed results.
     */
    public UnlockStatus(UnlockStatusResult status, String errorMessage) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.errorMessage = errorMessage;
    }

    public static final class UnlockStatusCompanion {
        private UnlockStatusCompanion() {
        }

        /**
         * Returns a new instance on each call, and equals still matches it to any other Licensed
         * status with a null message.
         */
        public final UnlockStatus getLicensed() {
            return new UnlockStatus(UnlockStatusResult.Licensed, null);
        }

        public /* synthetic */ UnlockStatusCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Identical references are equal at once; otherwise the status must be the same enum
        // constant and the messages equal, with two nulls counting as equal.
        if (this != obj) {
            if (!(obj instanceof UnlockStatus)) {
                return false;
            }
            UnlockStatus unlockStatus = (UnlockStatus) obj;
            if (!(this.status == unlockStatus.status && Intrinsics.areEqual(this.errorMessage, unlockStatus.errorMessage))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies the status hash by 31 and adds the message hash, or 0 for a null message,
        // using the same fields that equals compares.
        int hashCode = this.status.hashCode() * 31;
        String str = this.errorMessage;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "UnlockStatus(status=" + this.status + ", errorMessage=" + this.errorMessage + ")";
    }
}

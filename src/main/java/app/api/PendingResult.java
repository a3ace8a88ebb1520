/*
 * Generic base bounded by Result, declaring only the nested StatusCallback.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends Result> {
    public interface StatusCallback {
        void onResult(Status status);
    }
}

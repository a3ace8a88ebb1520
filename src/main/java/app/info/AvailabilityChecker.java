/*
 * A single-method contract that reports whether something is available, given an Android Context.
 */
package app.info;

import android.content.Context;

public interface AvailabilityChecker {
    public boolean isAvailable(Context context);
}

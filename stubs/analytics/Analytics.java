/*
 * Stand-in for the analytics service that the configuration screens start: no analytics
 * backend is reached; the start of a screen's session is written to the log.
 */
package analytics;

import android.content.Context;
import android.util.Log;

public final class Analytics {

    public static void init(Context context) {
        Log.v("Analytics", "init: " + context.getClass().getName());
    }
}

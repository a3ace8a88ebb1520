/*
 * Stand-in for the analytics service behind the library's session tracking: no analytics
 * backend is reached; each screen, session and event is written to the log instead.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class SessionTracker {
    private static final String TAG = "SessionTracker";

    public static void track(Activity activity) {
        trackScreen(activity, activity.getClass().getSimpleName());
    }

    public static void trackSession(Activity activity) {
        Log.v(TAG, "session: " + activity.getClass().getName());
    }

    public static void trackScreen(Activity activity, String screen) {
        Log.v(TAG, "screen: " + screen);
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        Log.v(TAG, "event: " + category + " / " + action + " / " + label);
    }

    public static void trackEvent(Context context, Object receiver, Object plugin, String kind) {
        trackEvent(context, receiver.getClass().getSimpleName(), plugin.getClass().getSimpleName(), kind);
    }

    public static void track(Context context, Object receiver, Object plugin, String kind) {
        trackEvent(context, receiver, plugin, kind);
    }
}

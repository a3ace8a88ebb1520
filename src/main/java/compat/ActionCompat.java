package compat;

import android.app.Notification;
import android.app.RemoteInput;

/**
 * Reads the parts of a notification action.
 */
public final class ActionCompat {

    /** The inputs (e.g. a reply field) the action asks for; null if it asks for none. */
    public static RemoteInput[] getRemoteInputs(Notification.Action action) {
        return action.getRemoteInputs();
    }
}

/*
 * Puts a key and value into a JSONObject with putOpt, which skips the entry if the key or value is
 * null. A JSONException reaches the caller without being declared.
 */
package com.fenvolia.common.tasker;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntentTaskerPluginKt {
    static final void set(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            // The caller receives the JSONException itself, not a wrapper.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

/*
 * Keeps arbitrary setting values in a map guarded by the instance lock. mergeDefaults fills keys
 * that are absent or null from a Bundle, and isUsingExtractorStream reads one boolean flag from
 * the same map.
 */
package app.settings;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value settings that take defaults from bundles without overwriting values already set.
 */
public final class StreamSettings {
    /**
     * This will store any arbitrary object.
     */
    private final Map<String, Object> values = new HashMap<>();

    public final synchronized void mergeDefaults(final Bundle defaults) {
        for (final String k : defaults.keySet()) {
            // get the default value
            final Object value = defaults.get(k);

            // check if we have one
            if (value == null) {
                // Null defaults are skipped, so a merge never stores null.
                continue;
            }

            // set it as default if our current value is null
            if (values.get(k) == null) {
                values.put(k, value);
            }
        }
    }

    public final synchronized boolean isUsingExtractorStream() {
        final Object value = values.get("usingExtractorStream");
        // A missing key or a value of another type, e.g. the string "true", reads as false.
        if (!(value instanceof Boolean)) {
            return false;
        }

        return (Boolean) value;
    }
}

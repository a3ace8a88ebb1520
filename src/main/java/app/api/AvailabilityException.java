/*
 * Exception that carries one ConnectionResult per ApiKey. Its message is built on each getMessage
 * call by listing every entry as "name: result" behind a prefix saying whether none or only some
 * of the APIs are available.
 */
package app.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.internal.ApiKey;

import java.util.ArrayList;

public class AvailabilityException extends Exception {
    private final ArrayMap<ApiKey<?>, ConnectionResult> connectionResults;

    public AvailabilityException(ArrayMap<ApiKey<?>, ConnectionResult> connectionResults) {
        this.connectionResults = connectionResults;
    }

    public String getMessage() {
        ArrayList<String> messages = new ArrayList();
        // Stays true unless some entry succeeded. An empty map also leaves it true, so the message
        // is the "None…" prefix alone.
        boolean allUnsuccessful = true;
        for (ApiKey<?> api : this.connectionResults.keySet()) {
            ConnectionResult connectionResult = this.connectionResults.get(api);
            if (connectionResult.isSuccess()) {
                allUnsuccessful = false;
            }
            String apiName = api.getApiName();
            String resultText = String.valueOf(connectionResult);
            // Each entry becomes apiName + ": " + result text; the computed length only presizes
            // the builder.
            messages.add(new StringBuilder((String.valueOf(apiName).length() + 2) + resultText.length()).append(apiName).append(": ").append(resultText).toString());
        }
        String prefix = allUnsuccessful ? "None of the queried APIs are available. " : "Some of the queried APIs are unavailable. ";
        String joined = String.valueOf(TextUtils.join("; ", messages));
        // Example: entries a → x and b → y give the prefix followed by "a: x; b: y"; with no
        // entries the prefix is returned alone.
        return joined.length() != 0 ? prefix.concat(joined) : new String(prefix);
    }
}

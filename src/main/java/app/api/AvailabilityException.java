package app.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import f1.a_2;

import h1.y_2;

import java.util.ArrayList;

public class AvailabilityException extends Exception {
    private final ArrayMap<y_2<?>, a_2> connectionResults;

    public AvailabilityException(ArrayMap<y_2<?>, a_2> connectionResults) {
        this.connectionResults = connectionResults;
    }

    public String getMessage() {
        ArrayList<String> messages = new ArrayList();
        boolean allUnsuccessful = true;
        for (y_2<?> api : this.connectionResults.keySet()) {
            a_2 connectionResult = this.connectionResults.get(api);
            if (connectionResult.f()) {
                allUnsuccessful = false;
            }
            String apiName = api.a();
            String valueOf = String.valueOf(connectionResult);
            messages.add(new StringBuilder((String.valueOf(apiName).length() + 2) + valueOf.length()).append(apiName).append(": ").append(valueOf).toString());
        }
        String str = allUnsuccessful ? "None of the queried APIs are available. " : "Some of the queried APIs are unavailable. ";
        String valueOf2 = String.valueOf(TextUtils.join("; ", messages));
        return valueOf2.length() != 0 ? str.concat(valueOf2) : new String(str);
    }
}

/*
 * Exception that keeps a Status and takes its message from it in the form "code: text", with a
 * null status message treated as empty.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    protected final Status status;

    public StatusException(Status status) {
        super(describe(status));
        this.status = status;
    }

    private static String describe(Status status) {
        int statusCode = status.getStatusCode();
        String statusMessage = status.getStatusMessage() != null ? status.getStatusMessage() : "";
        int length = String.valueOf(statusMessage).length();
        // Example: status code 8 with no message gives "8: "; the 13 only adds to the builder's
        // starting capacity.
        return new StringBuilder(length + 13).append(statusCode).append(": ").append(statusMessage).toString();
    }
}

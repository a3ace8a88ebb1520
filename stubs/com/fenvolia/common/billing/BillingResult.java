/*
 * Stand-in for the in-app billing helper's result type (outside code that no package registry
 * serves), written from its callers LiteLicense and ActivityBuyFullVersion.
 */
package com.fenvolia.common.billing;

/** The outcome of a billing operation: a response code and a message for the user or the log. */
public class BillingResult {
    private final Consts$ResponseCode response;
    private final String message;

    BillingResult(Consts$ResponseCode response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == Consts$ResponseCode.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message + " (response: " + response.name() + ")";
    }
}

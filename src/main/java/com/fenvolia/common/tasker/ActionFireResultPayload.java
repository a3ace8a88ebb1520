/*
 * Extends ActionFireResult with one typed payload, so an action can return data along with its
 * outcome. Each constructor hands the outcome fields to the matching parent constructor, then
 * stores the payload if one is given.
 */
package com.fenvolia.common.tasker;

import android.content.Intent;

import com.fenvolia.common8.NotificationInfo;

public class ActionFireResultPayload<T extends Object> extends ActionFireResult {
    private T payload;

    /**
     * Implicitly calls the parent no-argument constructor, so it starts as a success with no
     * payload; the payload-only constructor below starts the same way.
     */
    public ActionFireResultPayload() {
    }

    public ActionFireResultPayload(T payload) {
        this.setPayload(payload);
    }

    public ActionFireResultPayload(Boolean success) {
        super(success);
    }

    public ActionFireResultPayload(Boolean success, T payload) {
        super(success);
        this.setPayload(payload);
    }

    public ActionFireResultPayload(Boolean success, String errorCode, String errorMessage, T payload) {
        super(success, errorCode, errorMessage);
        this.setPayload(payload);
    }

    public ActionFireResultPayload(Boolean success, String errorCode, String errorMessage) {
        super(success, errorCode, errorMessage);
    }

    public ActionFireResultPayload(String error, Intent resolveIntent, NotificationInfo.NotificationInfoActionType actionType) {
        super(error, resolveIntent, actionType);
    }

    public ActionFireResultPayload(Boolean success, String errorCode, String errorMessage, boolean cancelled) {
        super(success, errorCode, errorMessage, cancelled);
    }

    public ActionFireResultPayload(Boolean success, String errorCode, String errorMessage, boolean cancelled, T payload) {
        super(success, errorCode, errorMessage, cancelled);
        this.setPayload(payload);
    }

    public ActionFireResultPayload(Throwable t) {
        super(t);
    }

    public T getPayload() {
        return this.payload;
    }

    /**
     * Turns the result into a failure whose code and message are both the given text and clears
     * cancelled, but keeps the payload. Returns this with the payload type kept, for chaining.
     */
    public ActionFireResultPayload<T> setErrorMessage(String errorMessage) {
        this.initWithError(errorMessage);
        return this;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}

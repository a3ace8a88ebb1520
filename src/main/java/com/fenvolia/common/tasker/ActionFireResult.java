/*
 * Carries the outcome of a Tasker plugin action: a success flag, error code and message, and retry
 * and cancel flags. Constructors cover success, plain error strings, explicit codes and thrown
 * exceptions. getFinishResultCode turns this state into the integer result code that is reported
 * back.
 */
package com.fenvolia.common.tasker;

import android.content.Intent;

import com.fenvolia.common8.NotificationInfo;

public class ActionFireResult {
    /**
     * Transient fields are left out when the object is serialized, so a restored copy has no
     * throwable, intent or action type.
     */
    public transient Throwable throwable;
    public String errorCode;
    public String errorMessage;
    public boolean success;
    public boolean retry;
    public boolean cancelled;
    public transient Intent resolveIntent;
    public transient NotificationInfo.NotificationInfoActionType actionType;

    /**
     * A result built with no arguments is a success.
     */
    public ActionFireResult() {
        this(true);
    }

    public ActionFireResult(String error) {
        this.initWithError(error);
    }

    public ActionFireResult(String error, Intent resolveIntent, NotificationInfo.NotificationInfoActionType actionType) {
        this(error);
        this.resolveIntent = resolveIntent;
        this.actionType = actionType;
    }

    /**
     * success is unboxed, so passing null throws a NullPointerException.
     */
    public ActionFireResult(Boolean success) {
        this.success = success;
    }

    public ActionFireResult(Boolean success, String errorCode, String errorMessage) {
        this.init(success, errorCode, errorMessage);

    }

    public ActionFireResult(Boolean success, String errorCode, String errorMessage, boolean cancelled) {
        this.init(success, errorCode, errorMessage, cancelled);
    }

    /**
     * The error code is the message's hash as a decimal string, so two exceptions with the same
     * text share a code. The class name is used only if toString returns null.
     */
    public ActionFireResult(Throwable t) {
        this.success = false;
        this.throwable = t;
        String errorMessage = t.toString();
        if (errorMessage != null) {
            this.errorMessage = errorMessage;
        } else {
            this.errorMessage = t.getClass().getName();
        }

        this.errorCode = "" + this.errorMessage.hashCode();
    }

    private void init(Boolean success, String errorCode, String errorMessage) {
        this.init(success, errorCode, errorMessage, false);
    }

    private void init(Boolean success, String errorCode, String errorMessage, boolean cancelled) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cancelled = cancelled;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public Integer getErrorCodeInt() {
        return this.errorCode != null ? Math.abs(this.errorCode.hashCode()) : null;
    }

    /**
     * Success maps to -1, and a failure with no code maps to RESULT_CODE_FAILED. Otherwise the
     * code is hashed again, made positive and raised by 10; e.g. code "a" hashes to 97 and gives
     * 107.
     */
    public int getFinishResultCode() {
        if (this.success) {
            return -1;
        } else {
            return this.errorCode == null ? TaskerPlugin.Setting.RESULT_CODE_FAILED : this.getErrorCodeInt() + 10;
        }
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    /**
     * Uses the text as both code and message, and clears the cancelled flag.
     */
    protected void initWithError(String errorMessage) {
        this.init(false, errorMessage, errorMessage);
    }

    /**
     * The argument must be non-null; a result with no code never matches.
     */
    public boolean isSameError(String errorCode) {
        return errorCode.equals(this.getErrorCode());
    }

    @Override
    public String toString() {
        return this.success ? "OK" : "Error " + this.errorCode + ": " + this.errorMessage;
    }

    /**
     * Returns this so the flag can be set inline.
     */
    public ActionFireResult setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }
}

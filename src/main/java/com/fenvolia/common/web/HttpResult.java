/*
 * Holds the outcome of a request: the body text, a success flag and optional error details for the
 * caller. The single-string constructor marks success whenever the text is non-null. The error
 * constructors always leave result null and success false. setSuccess returns the object itself,
 * so a failure flag can be chained onto construction.
 */
package com.fenvolia.common.web;

import android.content.Intent;

public class HttpResult {
	/**
	 * A public, mutable result-code constant that callers can compare with getResultCode.
	 * resultCode itself defaults to 0 until it is set.
	 */
	public static int RESULT_CODE_AUTH = 31231;
	private boolean success;
	private String result;
	private String errorMessage;
	private Intent errorIntent;
	private Integer errorPreference;
	private int resultCode;
	private int retries = 0;
	public HttpResult(String result) {
		this.result = result;
		// A null body means failure, which is how HttpRequest reports a missing response.
		success = result!=null;
	}
	public HttpResult(String errorMessage, Intent errorIntent) {
		this(errorMessage, errorIntent, null);
	}
	public HttpResult(String errorMessage, Integer errorPreference) {
		// When only a preference is given, a fresh empty Intent is used, so getErrorIntent is
		// never null on this path.
		this(errorMessage, new Intent(), errorPreference);
	}
	/**
	 * All error constructors end here. They clear result and retries and leave success false.
	 */
	public HttpResult(String errorMessage, Intent errorIntent, Integer errorPreference) {
		super();
		result = null;
		retries = 0;
		success = false;
		this.errorMessage = errorMessage;
		this.errorIntent = errorIntent;
		this.errorPreference = errorPreference;
	}
	public Intent getErrorIntent() {
		return errorIntent;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public Integer getErrorPreference() {
		return errorPreference;
	}
	public String getResult() {
		return result;
	}
	public int getResultCode() {
		return resultCode;
	}

	public int getRetries() {
		return retries;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setErrorIntent(Intent errorIntent) {
		this.errorIntent = errorIntent;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public void setErrorPreference(Integer errorPreference) {
		this.errorPreference = errorPreference;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setRetries(int retries) {
		this.retries = retries;
	}
	/**
	 * Returns this, so a call like new HttpResult("No source").setSuccess(false) yields a failed
	 * result that still carries text.
	 */
	public HttpResult setSuccess(boolean success) {
		this.success = success;
		return this;
	}
	
	
}

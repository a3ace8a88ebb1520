/*
 * Unchecked exception that carries only a detail message, so callers need not declare it.
 */
package com.fenvolia.common.tasker;

public class TaskerIntentException extends RuntimeException {

	public TaskerIntentException(String detailMessage) {
		super(detailMessage);
	}

	private static final long serialVersionUID = -2090905608610107238L;

}

/*
 * Unchecked exception that carries the ActionFireResult that fire returns in place of propagating
 * the error.
 */
package com.fenvolia.common.tasker.dynamic;

import com.fenvolia.common.tasker.ActionFireResult;

public class TaskerDynamicExecutionException extends RuntimeException {
    private ActionFireResult actionFireResult;

    public TaskerDynamicExecutionException(Throwable t) {
        this.actionFireResult = new ActionFireResult(t);
    }

    public TaskerDynamicExecutionException(ActionFireResult actionFireResult) {
        this.actionFireResult = actionFireResult;
    }

    /**
     * Wraps the message as a failed ActionFireResult.
     */
    public TaskerDynamicExecutionException(String errorIfFailed) {
        this(new ActionFireResult(errorIfFailed));
    }

    public ActionFireResult getActionFireResult() {
        return actionFireResult;
    }
}

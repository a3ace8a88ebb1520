/*
 * Holds per-task run settings that CallbackFuture reads: an optional executor, where null means
 * its shared pool, and an optional timeout in milliseconds, where null means wait without limit.
 */
package com.fenvolia.common;

import java.util.concurrent.ExecutorService;

public abstract class TaskArgs {
    private ExecutorService executorService;
    private Integer timeOutMillis;

    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    public Integer getTimeOutMillis() {
        return this.timeOutMillis;
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Returns this so calls can be chained.
     */
    public TaskArgs setTimeOutMillis(Integer timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }
}

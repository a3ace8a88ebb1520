/*
 * Runs a ResultLatchTask inside a FutureTask and lets callers block for its result with an
 * optional timeout. execute submits the future either to the executor carried in the task's args
 * or to one cached thread pool shared by all instances. getWithExceptions starts the work and
 * waits for it. On interruption, failure or timeout the task's result is set to null before
 * returning or rethrowing, and getNoExceptions and getWithTimeout narrow which of those errors
 * reach the caller. FuncTask adapts a plain callback to this flow for the static helpers.
 */
package com.fenvolia.common;

import callbacks.Callback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class CallbackFuture<TArg extends TaskArgs, TProgress, TResult, TCallbackTask extends ResultLatchTask<TArg, TProgress, TResult>> extends FutureTask<TResult> {
    private static ExecutorService executorService;
    private TCallbackTask callbackTask;
    private ExecutorService executor;

    public CallbackFuture(TCallbackTask callbackTask) {
        super(callbackTask);
        this.callbackTask = callbackTask;
        // May be null, in which case execute falls back to the shared pool.
        executor = callbackTask.getArgs().getExecutorService();
    }

    /**
     * Wraps the callback in FuncArgs carrying the timeout, then in a FuncWorker and a FuncTask;
     * nothing runs until the returned task is executed.
     */
    private static <T> FuncTask<T> getCallbackFuncTask(int timeOutMillis, Callback<FuncTask.FuncWorker> func) {
        FuncTask.FuncArgs<T> callbackArgs = new FuncTask.FuncArgs<>(func);
        callbackArgs.setTimeOutMillis(timeOutMillis);
        FuncTask.FuncWorker funcWorker = new FuncTask.FuncWorker(callbackArgs);
        return new FuncTask<>(funcWorker);
    }

    /**
     * Creates the cached thread pool lazily under the class lock, so concurrent first calls still
     * get the same pool.
     */
    private static synchronized ExecutorService getExecutorService() {
        synchronized (CallbackFuture.class) {
            if (executorService == null) {
                executorService = Executors.newCachedThreadPool();
            }
            return executorService;
        }
    }

    public void execute() {
        if (executor == null) {
            getExecutorService().execute(this);
        } else {
            executor.execute(this);
        }
    }

    /**
     * Blocking on the main thread is refused with IllegalStateException. A null timeout waits
     * without limit; 500 waits at most 500 ms before TimeoutException. A repeat call re-submits
     * the future, but FutureTask.run does nothing once the task has started, so the work runs at
     * most once.
     */
    public TResult getWithExceptions() throws ExecutionException, TimeoutException {
        if (Util.isMainThread()) {
            throw new IllegalStateException("Can't run on UI thread");
        }
        TCallbackTask funcTask = callbackTask;
        TaskArgs args = funcTask.getArgs();
        try {
            execute();
            if (args.getTimeOutMillis() != null) {
                return super.get(args.getTimeOutMillis(), TimeUnit.MILLISECONDS);
            }
            return super.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            finalizeWithCallbableError((TArg) args);
            return null;
        } catch (ExecutionException e) {
            finalizeWithCallbableError((TArg) args);
            throw e;
        } catch (TimeoutException e) {
            finalizeWithCallbableError((TArg) args);
            throw e;
        }
    }

    /**
     * Returns null on failure or timeout. The unchecked cast means a mismatch between T and the
     * callback's result surfaces as ClassCastException at the caller.
     */
    public static <T> T getNoExceptionsStatic(int timeOutMillis, Callback<FuncTask.FuncWorker> func) {
        return (T) getCallbackFuncTask(timeOutMillis, func).getNoExceptions();
    }

    public static <T> T getWithExceptionsStatic(int timeOutMillis, Callback<FuncTask.FuncWorker> func) throws TimeoutException, ExecutionException {
        return (T) getCallbackFuncTask(timeOutMillis, func).getWithExceptions();
    }

    /**
     * Clears the task's result to null.
     */
    public void finalizeWithCallbableError(TArg args) {
        callbackTask.setResult(null);
    }

    protected TCallbackTask getCallbackTask() {
        return callbackTask;
    }

    public TResult getNoExceptions() {
        try {
            return getWithExceptions();
        } catch (ExecutionException | TimeoutException e) {
            return null;
        }
    }

    /**
     * Execution failures become null, but TimeoutException still reaches the caller.
     */
    public TResult getWithTimeout() throws TimeoutException {
        try {
            return getWithExceptions();
        } catch (ExecutionException e) {
            return null;
        }
    }

    public static class FuncTask<T> extends CallbackFuture<FuncTask.FuncArgs, Void, Object, FuncTask.FuncWorker> {
        public FuncTask(FuncWorker callbackWorker) {
            super(callbackWorker);
        }

        public static class FuncArgs<T> extends TaskArgs {
            public Callback<FuncWorker> funcCallback;

            public FuncArgs(Callback<FuncWorker> funcCallback) {
                this.funcCallback = funcCallback;
            }
        }

        public static class FuncWorker extends ResultLatchTask<FuncArgs, Void, Object> {
            public FuncWorker(FuncArgs args) {
                super(args);
            }

            @Override
            protected boolean doOnStart(FuncArgs funcArgs) throws Exception {
                funcArgs.funcCallback.run(this);
                return true;
            }
        }
    }
}

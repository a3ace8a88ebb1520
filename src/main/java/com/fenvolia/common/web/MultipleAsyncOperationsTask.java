/*
 * Pairs a CallbackFuture with a nested ResultLatchTask getter and an argument type that carries
 * one AsyncOperations instance. The future is built around a getter, and the getter is built from
 * the arguments. Callers therefore create and fill the arguments first, then the getter, then the
 * future. The generic parameters tie the future's result type to AsyncOperations.Result, which the
 * getter reports through setResult.
 */
package com.fenvolia.common.web;

import com.fenvolia.common.AsyncOperations;
import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.ResultLatchTask;
import com.fenvolia.common.TaskArgs;

import callbacks.Callback;

public class MultipleAsyncOperationsTask extends CallbackFuture<MultipleAsyncOperationsTask.MultipleAsyncOperationsArguments,
        Void, AsyncOperations.Result, MultipleAsyncOperationsTask.MultipleAsyncOperationsGetter> {

    public static class MultipleAsyncOperationsGetter extends ResultLatchTask<MultipleAsyncOperationsArguments, Void, AsyncOperations.Result> {

        @Override
        protected boolean doOnStart(MultipleAsyncOperationsArguments args) {
            // Null check on the arguments.
            args.getClass();
            new Callback<AsyncOperations.Result>() {
                @Override
                public void run(AsyncOperations.Result result) {
                    setResult(result);
                }
            };
            // Always fails with a NullPointerException.
            throw null;
        }

        public MultipleAsyncOperationsGetter(MultipleAsyncOperationsArguments args) {
            super(args);
        }
    }

    public MultipleAsyncOperationsTask(MultipleAsyncOperationsGetter getter) {
        super(getter);
    }

    public static class MultipleAsyncOperationsArguments extends TaskArgs {

        /**
         * Must be assigned by the caller, because no constructor in this class fills it.
         */
        public AsyncOperations operations;
    }
}

package com.fenvolia.common;

/**
 * A batch of asynchronous operations run together, and their combined Result. Only referred to
 * as types, by web.MultipleAsyncOperationsTask.
 */
public class AsyncOperations {
    public static class Result {
    }
}

/*
 * Declares only a nested ArrayList subclass whose elements are plain Objects; neither type
 * parameter restricts what it holds.
 */
package com.fenvolia.common;

import java.util.ArrayList;

public class ObjectListHolder<TResult> {

    public static class ObjectList<T> extends ArrayList<Object> {
    }
}

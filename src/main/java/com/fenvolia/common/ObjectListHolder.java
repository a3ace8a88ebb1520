package com.fenvolia.common;

import java.util.ArrayList;

public class ObjectListHolder<TResult> {

    public static class ObjectList<T> extends ArrayList<Object> {
    }
}

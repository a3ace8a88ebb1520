/*
 * Two-way conversion between a string and a value of type T, using a separator.
 */
package com.fenvolia.common.tasker.dynamic.editor;

public abstract class StringConverter<T> {
    public abstract T convert(String input, String separator);
    public abstract String convert(T input, String separator);
}

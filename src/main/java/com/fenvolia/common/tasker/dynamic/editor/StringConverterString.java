/*
 * Identity conversion for strings: the input comes back unchanged and the separator is ignored.
 */
package com.fenvolia.common.tasker.dynamic.editor;

public class StringConverterString extends StringConverter<String> {
    @Override
    public String convert(String input, String separator) {
        return input;
    }
}

/*
 * Splits a string into an array and joins an array back into a string, both through Util with the
 * given separator.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import com.fenvolia.common.Util;

public class StringConverterStringArray extends StringConverter<String[]> {
    @Override
    public String[] convert(String input, String separator) {
        return Util.splitToArray(input,separator);
    }

    @Override
    public String convert(String[] input, String separator) {
        return Util.joinArray(input,separator);
    }
}

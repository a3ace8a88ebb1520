/*
 * Converts between strings and Boolean through Util.parseBoolean, with null as its second
 * argument, and Util.booleanToString; the separator is ignored.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import com.fenvolia.common.Util;

public class StringConverterBoolean extends StringConverter<Boolean> {
    @Override
    public Boolean convert(String input, String separator) {
        return Util.parseBoolean(input, null);
    }

    @Override
    public String convert(Boolean input, String separator) {
        return Util.booleanToString(input);
    }
}

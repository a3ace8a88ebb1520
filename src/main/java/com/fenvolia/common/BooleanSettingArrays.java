/*
 * Array resource ids: a boolean setting's entries and their stored values.
 */
package com.fenvolia.common;

public final class BooleanSettingArrays {
    public static final int ENTRIES = R.array.booleansettingentries;
    public static final int ENTRY_VALUES = R.array.booleansettingentryvalues;
}

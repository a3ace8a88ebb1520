package com.fenvolia.common;

public final class BooleanSettingArrays {
    public static final int ENTRIES;
    public static final int ENTRY_VALUES;

    static {
        ENTRIES = R.array.booleansettingentries;
        ENTRY_VALUES = R.array.booleansettingentryvalues;
    }
}

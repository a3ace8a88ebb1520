/*
 * Holds two fixed int constants assigned in a static initializer.
 */
package com.fenvolia.common;

public final class ResourceIds2 {
    public static final int resIdFirst;
    public static final int resIdSecond;

    static {
        resIdFirst = R.array.booleansettingentries;
        resIdSecond = R.array.booleansettingentryvalues;
    }
}

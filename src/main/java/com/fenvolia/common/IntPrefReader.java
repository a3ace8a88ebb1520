package com.fenvolia.common;

public final class IntPrefReader {
    public static final Integer getIntPref(int $this$intPref) {
        return DimensionUtils.dipToPixels(CommonApplication.getInstance(), $this$intPref);
    }
}

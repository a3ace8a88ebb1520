package com.fenvolia.common;

/** The preference screen of the dynamic configuration screen. */
public final class StyleIds {
    public static final int resId = R.xml.config_dynamic;
}

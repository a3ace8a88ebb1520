package com.fenvolia.common;

/** The preference screen of the dynamic configuration screen. */
public final class PreferenceScreenIds {
    public static final int CONFIG_DYNAMIC = R.xml.config_dynamic;
}

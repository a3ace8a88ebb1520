package com.fenvolia.common;

/** The log screen's menu. */
public final class ResourceIdsA {
    public static final int LOG_MENU = R.menu.log_menu;
}

package com.fenvolia.common;

/** The library's menus: the list screens' options menu and the log screen's menu. */
public final class MenuResourceIds {
    public static final int LIST_MENU = R.menu.list_menu;
    public static final int LOG_MENU = R.menu.log_menu;
}

/*
 * Names the library's layout and preference XML resource ids as int constants; renaming a resource
 * file means renaming its R field here.
 */
package com.fenvolia.common;

/** The library's layouts, and the preference screens that its configuration screens show. */
public final class LayoutIds {
    public static final int ACTIVITY_LOGS = R.layout.activity_logs;
    public static final int LOG_ITEM = R.layout.log_item;
    /**
     * These two are R.xml preference screens, not layouts, so they go to a preference loader
     * rather than a layout inflater.
     */
    public static final int CONFIG_COMMAND = R.xml.config_command;
    public static final int CONFIG_BACKGROUND_SERVICE = R.xml.config_background_service;
    public static final int activityList = R.layout.activity_list;
    public static final int bottomSheetActions = R.layout.bottom_sheet_actions;
    public static final int control_bottom_sheet_option_with_binding = R.layout.control_bottom_sheet_option_with_binding;
    public static final int adItem = R.layout.ad_item;
    public static final int dialog_ads = R.layout.dialog_ads;
    public static final int dialog_info = R.layout.dialog_info;
    public static final int dialog_message = R.layout.dialog_message;
    /**
     * Pickers come in a list form and a grid form, each made of a dialog layout plus a per-item
     * layout.
     */
    public static final int listDialog = R.layout.picker_list_dialog;
    public static final int listItem = R.layout.picker_list_item;
    public static final int gridDialog = R.layout.picker_grid_dialog;
    public static final int gridItem = R.layout.picker_grid_item;
    /**
     * The five notification_* layouts are a table, an inner table, a row and two cell variants;
     * cellClickable is its own layout file, not a flag on cell.
     */
    public static final int cell = R.layout.notification_cell;
    public static final int cellClickable = R.layout.notification_cell_clickable;
    public static final int row = R.layout.notification_row;
    public static final int table = R.layout.notification_table;
    public static final int tableInner = R.layout.notification_table_inner;
}

/*
 * Names the R.id values of the library's menu items and views as int constants, grouped by the
 * screen or dialog whose names they match; each constant only copies an R.id field.
 */
package com.fenvolia.common;

/** Ids of the library's menu items and of the views that it looks up in its layouts. */
public final class MenuIds {
    /**
     * Ids whose names match the log screen's layouts and its menu.
     */
    public static final int LOG_SPINNER = R.id.log_spinner;
    public static final int LOG_LIST = R.id.log_list;
    public static final int LOG_DATE = R.id.log_date;
    public static final int LOG_MESSAGE = R.id.log_message;
    public static final int MENU_CLEAR_LOGS = R.id.menu_clear_logs;
    public static final int MENU_COPY_LOG = R.id.menu_copy_log;
    public static final int MENU_TOGGLE_LOGS = R.id.menu_toggle_logs;
    /**
     * List menu items, whose names match the list-mode, action and multi-select icons in IconIds.
     */
    public static final int listModeItem = R.id.menu_list_mode;
    public static final int actionItem = R.id.menu_action;
    public static final int multiSelectItem = R.id.menu_multi_select;
    public static final int recyclerView = R.id.recycler_view;
    /**
     * swipe_refresh and swipe_refresh_layout, further down, are different ids; a view found by one
     * is not found by the other.
     */
    public static final int swipeRefresh = R.id.swipe_refresh;
    public static final int bottomSheet = R.id.bottom_sheet;
    public static final int bottomSheetTitle = R.id.bottom_sheet_title;
    public static final int bottomSheetRecyclerView = R.id.bottom_sheet_recycler_view;
    /**
     * icon, image_icon and image are three separate ids, as are recycler_view and
     * recycler_view_images.
     */
    public static final int icon = R.id.icon;
    public static final int label = R.id.label;
    public static final int imageIcon = R.id.image_icon;
    public static final int textName = R.id.text_name;
    public static final int textDescription = R.id.text_description;
    /**
     * Names match the ad, info and message dialog layouts in LayoutIds.
     */
    public static final int list_ads = R.id.list_ads;
    public static final int button_close = R.id.button_close;
    public static final int text_header = R.id.text_header;
    public static final int webview_info = R.id.webview_info;
    public static final int text_message = R.id.text_message;
    public static final int checkbox_dont_show_again = R.id.checkbox_dont_show_again;
    /**
     * Named to match the text slots of the notification cell layouts.
     */
    public static final int cellContainer = R.id.cell_container;
    public static final int textLeft = R.id.text_left;
    public static final int textCenter = R.id.text_center;
    public static final int textRight = R.id.text_right;
    public static final int textFill = R.id.text_fill;
    public static final int swipeRefreshLayout = R.id.swipe_refresh_layout;
    public static final int nestedScrollView = R.id.nested_scroll_view;
    public static final int bodyView = R.id.body_view;
    public static final int buttonView = R.id.button_view;
    public static final int titleView = R.id.title_view;
    public static final int image = R.id.image;
    public static final int imageLabel = R.id.image_label;
    public static final int recyclerViewImages = R.id.recycler_view_images;
    public static final int button = R.id.button;
}

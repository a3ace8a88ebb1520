/*
 * Names the library's drawable resource ids as int constants; each one only copies an R.drawable
 * value, so other code uses these names instead of R.
 */
package com.fenvolia.common;

/** The library's icons. */
public final class IconIds {
    public static final int notificationIcon = R.drawable.ic_notification;
    public static final int iconCopy = R.drawable.ic_copy;
    public static final int customAction = R.drawable.ic_custom_action;
    public static final int ic_info = R.drawable.ic_info;
    public static final int tagButton = R.drawable.tag_button;
    public static final int appIcons = R.drawable.ic_app_icons;
    /**
     * ipackIcons and iconPackIcons are separate drawables.
     */
    public static final int ipackIcons = R.drawable.ic_ipack_icons;
    public static final int iconPackIcons = R.drawable.ic_icon_pack_icons;
    public static final int files = R.drawable.ic_files;
    public static final int url = R.drawable.ic_url;
    /**
     * icon_default points at ic_image_default.
     */
    public static final int icon_default = R.drawable.ic_image_default;
    public static final int actionIcon = R.drawable.ic_action;
    public static final int deleteIcon = R.drawable.ic_delete;
    public static final int imageOptionIcon = R.drawable.ic_image_option;
    /**
     * The two list-mode icons match the list menu's listModeItem in MenuIds, one per display mode.
     */
    public static final int listModeGridIcon = R.drawable.ic_list_mode_grid;
    public static final int listModeListIcon = R.drawable.ic_list_mode_list;
    public static final int multiSelectIcon = R.drawable.ic_multi_select;
}

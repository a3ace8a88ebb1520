package com.fenvolia.common;

/** Ids of the views in the pickers' layouts. */
public final class ViewIds {
    public static final int list = R.id.list;
    public static final int search = R.id.search;
    public static final int itemText = R.id.item_text;
    public static final int itemFrame = R.id.item_frame;
    public static final int itemImage = R.id.item_image;
    public static final int itemPlaceholder = R.id.item_placeholder;
}

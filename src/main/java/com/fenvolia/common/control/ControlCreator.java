/*
 * Factory for the view that shows one list item: given the activity, the item and the listener, it
 * returns the matching ItemControl.
 */
package com.fenvolia.common.control;

import android.app.Activity;

import com.fenvolia.common.adapter.ControlListener;

import java.util.ArrayList;

import t2.ListItem;

public interface ControlCreator<TControl extends ItemControl<TItem, TArrayList, TControl>, TItem extends ListItem<TArrayList, TItem, TControl>, TArrayList extends ArrayList<TItem>> {
    TControl create(Activity activity, TItem item, ControlListener<TArrayList, TItem> adapter);
}

/*
 * Empty marker type; ItemListAdapter implements it and passes itself to each control.
 */
package com.fenvolia.common.adapter;

import java.util.ArrayList;

public interface ControlListener<TArrayList extends ArrayList<TItem>, TItem> {
}

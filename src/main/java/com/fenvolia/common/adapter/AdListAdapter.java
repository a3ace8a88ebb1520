/*
 * Binds an AdList to a ListView. Counting, ids and view reuse all come from ItemListAdapter, and
 * AdItemViewFactory supplies the row controls.
 */
package com.fenvolia.common.adapter;

import android.app.Activity;
import android.widget.ListView;

import com.fenvolia.common.control.ControlCreator;

public class AdListAdapter extends ItemListAdapter<AdList, AdItem, AdItemView> {
    public AdListAdapter(Activity activity, AdList adList, ControlCreator<AdItemView, AdItem, AdList> controlFactory, ListView listView) {
        super(activity, adList, controlFactory, listView);
    }
}

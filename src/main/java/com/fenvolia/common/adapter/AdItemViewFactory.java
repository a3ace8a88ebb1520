/*
 * ItemListAdapter.getView calls this when it has no recycled view, and it builds one AdItemView
 * per ad item.
 */
package com.fenvolia.common.adapter;

import android.app.Activity;

import com.fenvolia.common.control.ControlCreator;

public class AdItemViewFactory implements ControlCreator<AdItemView, AdItem, AdList> {
    @Override
    public AdItemView create(Activity activity, AdItem adItem, ControlListener<AdList, AdItem> controlListener) {
        return new AdItemView(activity, adItem, controlListener);
    }
}

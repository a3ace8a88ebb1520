/*
 * Generic ListView adapter that serves items from an ArrayList the caller passes in and turns each
 * one into a row control made by a ControlCreator. The list is held by reference, so every adapter
 * call reads its current contents. getView links each item and its control in both directions, so
 * the item can reach its row later through its control.
 */
package com.fenvolia.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenvolia.common.control.ControlCreator;
import com.fenvolia.common.control.ItemControl;

import java.util.ArrayList;

import t2.ListItem;

public class ItemListAdapter<TArrayList extends ArrayList<TItem>, TItem extends ListItem<TArrayList, TItem, TControl>, TControl extends ItemControl<TItem, TArrayList, TControl>> extends BaseAdapter implements ControlListener<TArrayList, TItem> {
    private Activity activity;
    private ControlCreator<TControl, TItem, TArrayList> controlFactory;
    private TArrayList items;
    private ListView listView;

    public ItemListAdapter(Activity activity, TArrayList items, ControlCreator<TControl, TItem, TArrayList> controlFactory, ListView listView) {
        this.activity = activity;
        this.items = items;
        this.controlFactory = controlFactory;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Only the upper bound is checked. A position at or past the end returns 0, and so does a null
     * id. Otherwise the result is the id's hashCode; for an AdItem that is the hash of its package
     * name.
     */
    @Override
    public long getItemId(int i) {
        if (this.items.size() > i) {
            Object id = this.items.get(i).getId();
            if (id == null) {
                return 0L;
            }
            return id.hashCode();
        }
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new control gets the adapter as its listener. A recycled view must be an ItemControl.
        // It still shows the item it last held, so it is pointed at the new item and bound again.
        if (view == null) {
            TItem item = this.items.get(i);
            TControl control = this.controlFactory.create(this.activity, item, this);
            item.setControl(control);
            return control;
        }
        ItemControl itemControl = (ItemControl) view;
        ListItem item = this.items.get(i);
        item.setControl(itemControl);
        itemControl.setItem(item);
        itemControl.bindItem(item);
        return view;
    }
}

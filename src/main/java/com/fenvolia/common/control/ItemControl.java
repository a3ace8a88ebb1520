/*
 * Base view for one list item: a LinearLayout that inflates a layout chosen by the subclass into
 * itself and fills it from the item. The constructor stores the activity, item and listener, then
 * calls getLayoutResId and bindItem. Those two overrides therefore run before any subclass field
 * initialisers, so they must not rely on the subclass's own fields.
 */
package com.fenvolia.common.control;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenvolia.common.adapter.ControlListener;

import java.util.ArrayList;

import t2.ListItem;

public abstract class ItemControl<TItem extends ListItem<TArrayList, TItem, TControl>, TArrayList extends ArrayList<TItem>, TControl extends ItemControl<TItem, TArrayList, TControl>> extends LinearLayout {
    protected ControlListener<TArrayList, TItem> adapter;
    protected TItem item;
    protected Activity activity;

    public ItemControl(Activity activity, TItem item, ControlListener<TArrayList, TItem> adapter) {
        super(activity);
        initialize(activity, item, adapter);
    }

    private void initialize(Activity activity, TItem item, ControlListener<TArrayList, TItem> adapter) {
        this.activity = activity;
        this.item = item;
        this.adapter = adapter;
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(getLayoutResId(), this);
        bindItem(item);
    }

    protected abstract int getLayoutResId();

    public abstract void bindItem(TItem item);

    public TItem getItem() {
        return item;
    }

    /**
     * Only the reference is replaced and the view is not re-bound; call bindItem to show the new
     * item.
     */
    public void setItem(TItem item) {
        this.item = item;
    }
}

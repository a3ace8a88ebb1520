/*
 * Row control for one ad. It inflates the adItem layout and fills its description, name and icon
 * views from an AdItem each time bindItem runs.
 */
package com.fenvolia.common.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.MenuIds;
import com.fenvolia.common.control.ItemControl;
import com.fenvolia.common.web.ImageManager;

import items.ItemView;

public class AdItemView extends ItemControl<AdItem, AdList, AdItemView> implements ItemView {
    @Override
    protected int getLayoutResId() {
        return LayoutIds.adItem;
    }

    /**
     * ItemListAdapter calls this for recycled rows. The three views are looked up on every call.
     * The icon string is handed to Picasso as the source it loads into imageIcon.
     */
    @Override
    public void bindItem(AdItem adItem) {
        TextView descriptionView = (TextView) findViewById(MenuIds.textDescription);
        ImageView imageView = (ImageView) findViewById(MenuIds.imageIcon);
        TextView nameView = (TextView) findViewById(MenuIds.textName);
        descriptionView.setText(adItem.getDescription());
        ImageManager.getPicasso().load(adItem.getIcon()).into(imageView);
        nameView.setText(adItem.getName());
    }

    public AdItemView(Activity activity, AdItem adItem, ControlListener<AdList, AdItem> controlListener) {
        super(activity, adItem, controlListener);
    }

    /**
     * Looks up the same imageIcon view that bindItem loads the icon into.
     */
    @Override
    public ImageView getImageView() {
        return (ImageView) findViewById(MenuIds.imageIcon);
    }
}

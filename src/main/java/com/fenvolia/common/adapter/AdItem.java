/*
 * Holds one advertised app that AdList.fromJson parses and links it to its list row. The package
 * name serves as the item id. The row view is the control that ItemListAdapter.getView attaches
 * through setControl.
 */
package com.fenvolia.common.adapter;

import items.ItemData;
import items.ItemView;
import t2.ListItem;

public class AdItem extends ListItem<AdList, AdItem, AdItemView> implements ItemData {
    private String description;
    private String name;
    private String packageName;
    private String icon;

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * ItemListAdapter.getItemId hashes this value, so two ads with the same package name share an
     * id.
     */
    @Override
    public Object getId() {
        return getPackageName();
    }

    @Override
    public ItemView getItemView() {
        return getControl();
    }

    @Override
    public String getName() {
        return this.name;
    }
}

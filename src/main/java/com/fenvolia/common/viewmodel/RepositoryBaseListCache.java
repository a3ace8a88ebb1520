/*
 * Fixes the refresher type to plain ItemListActions and returns it from a private field. While
 * that field is null, hasRefresher is false and get reads only the cache.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;
import app.ui.PersistentItemList;

public abstract class RepositoryBaseListCache<TDataSourceCache extends ItemListActions<TItem, TItems>, TItem, TItems extends PersistentItemList<TItem>> extends RepositoryBaseList<TDataSourceCache, ItemListActions<TItem, TItems>, TItem, TItems> {
    private ItemListActions<TItem, TItems> refresher;

    @Override
    public ItemListActions<TItem, TItems> getDataSourceRefresher() {
        return this.refresher;
    }
}

/*
 * Narrows the cache-backed adapter further: the repository's cache must be an ItemListStore over
 * the given item and list types, while its refresher may be any ItemListActions. The cache
 * parameter is fixed to ItemListActions, and construction only forwards the application.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;
import app.ui.ItemListStore;
import app.ui.ListViewModelBase;
import app.ui.PersistentItemList;

import android.app.Application;

public abstract class BaseViewModelImplAdapterMemory<
        TRepository extends RepositoryBaseList<? extends ItemListStore<TItem, TItems>,
                ? extends ItemListActions<TItem, TItems>,
                TItem, TItems>, TItems extends PersistentItemList<TItem>,
        TItem,
        TViewState extends ListViewModelBase>
        extends BaseViewModelImplAdapterCache<ItemListActions<TItem, TItems>, TRepository, TItems,
        TItem, TViewState> {

    public BaseViewModelImplAdapterMemory(Application app) {
        super(app);
    }
}

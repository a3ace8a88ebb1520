/*
 * Narrows ModelBaseAdapterImpl so both its cache and refresher slots are ItemListActions over the
 * same item and list types. The repository's cache type must still extend the TDataSourceCache
 * parameter. Construction only passes the application up.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;
import app.ui.ListViewModelBase;
import app.ui.PersistentItemList;

import android.app.Application;

public abstract class BaseViewModelImplAdapterCache<TDataSourceCache extends ItemListActions<TItem, TItems>,
        TRepository extends RepositoryBaseList<? extends TDataSourceCache,
                ? extends ItemListActions<TItem, TItems>,
                TItem, TItems>, TItems extends PersistentItemList<TItem>,
        TItem,
        TViewState extends ListViewModelBase>
        extends ModelBaseAdapterImpl<ItemListActions<TItem, TItems>, ItemListActions<TItem, TItems>, TRepository, TItems, TItem, TViewState> {

    public BaseViewModelImplAdapterCache(Application app) {
        super(app);
    }
}

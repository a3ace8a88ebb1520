/*
 * Uses an in-memory ItemListStore as the cache while leaving the refresher to subclasses. The
 * store is built on the first getDataSourceCache call from getInitialItems, so a subclass must be
 * able to supply its initial items by the first read or write. Later calls reuse the same store.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;
import app.ui.ItemListStore;
import app.ui.PersistentItemList;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public abstract class RepositoryBaseListMemoryWithRefresher<TDataSourceRefresher extends ItemListActions<TItem, TItems>, TItem, TItems extends PersistentItemList<TItem>> extends RepositoryBaseList<ItemListStore<TItem, TItems>, TDataSourceRefresher, TItem, TItems> {
    private final Lazy lazyDataSource = LazyKt.lazy(new StoreInitializer());

    private final class StoreInitializer extends Lambda<ItemListStore<TItem, TItems>> implements Function0<ItemListStore<TItem, TItems>> {
        StoreInitializer() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final ItemListStore<TItem, TItems> invoke() {
            return new ItemListStore<>(RepositoryBaseListMemoryWithRefresher.this.getInitialItems());
        }
    }

    @Override
    public ItemListStore<TItem, TItems> getDataSourceCache() {
        return (ItemListStore) this.lazyDataSource.getValue();
    }
}

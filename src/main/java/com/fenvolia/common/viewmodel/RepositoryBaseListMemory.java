/*
 * Uses an in-memory ItemListStore as the cache and takes its refresher handling from
 * RepositoryBaseListCache. The first getDataSourceCache call builds the store from
 * getInitialItems, and every later call returns that same store, so getInitialItems is consulted
 * once.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListStore;
import app.ui.PersistentItemList;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public abstract class RepositoryBaseListMemory<TItem, TItems extends PersistentItemList<TItem>> extends RepositoryBaseListCache<ItemListStore<TItem, TItems>, TItem, TItems> {
    /**
     * Because creation is deferred, the abstract getInitialItems is not called while the
     * constructors run.
     */
    private final Lazy lazyDataSource = LazyKt.lazy(new StoreInitializer());

    private final class StoreInitializer extends Lambda<ItemListStore<TItem, TItems>> implements Function0<ItemListStore<TItem, TItems>> {
        StoreInitializer() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final ItemListStore<TItem, TItems> invoke() {
            return new ItemListStore<>(RepositoryBaseListMemory.this.getInitialItems());
        }
    }

    @Override
    public ItemListStore<TItem, TItems> getDataSourceCache() {
        return (ItemListStore) this.lazyDataSource.getValue();
    }
}

/*
 * Update block for delete: it ignores the item collection it is handed and calls remove with the
 * single item captured at construction. The same removal therefore runs on the refresher and then
 * on the cache, each as applyToDataSources passes it in.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;

import io.reactivex.Completable;

import java.util.Collection;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteItemUpdater extends Lambda implements Function2 {
    final Object item;

    DeleteItemUpdater(Object item) {
        super(2);
        this.item = item;
    }

    public final Completable invoke(ItemListActions dataSource, Collection items) {
        Intrinsics.checkNotNullParameter(dataSource, "$this$updateDataSources");
        Intrinsics.checkNotNullParameter(items, "it");
        return dataSource.remove(this.item);
    }

    @Override
    public Object invoke(Object dataSource, Object items) {
        return invoke((ItemListActions) dataSource, (Collection) items);
    }
}

/*
 * Update block for insert: it calls addAll with the given items on whichever data source
 * applyToDataSources passes in, refresher first and then cache. It captures nothing, so the single
 * INSTANCE is shared by every call.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;

import io.reactivex.Completable;

import java.util.Collection;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AddItemsUpdater extends Lambda implements Function2 {
    public static final AddItemsUpdater INSTANCE = new AddItemsUpdater();

    AddItemsUpdater() {
        super(2);
    }

    public final Completable invoke(ItemListActions dataSource, Collection items) {
        Intrinsics.checkNotNullParameter(dataSource, "$this$updateDataSources");
        Intrinsics.checkNotNullParameter(items, "it");
        return dataSource.addAll(items);
    }

    @Override
    public Object invoke(Object dataSource, Object items) {
        return invoke((ItemListActions) dataSource, (Collection) items);
    }
}

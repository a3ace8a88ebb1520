/*
 * Adapts a two-argument update block to the one-argument form that selectRefreshCompletable
 * expects, by fixing the item collection in advance. Invoking it with a data source (the
 * refresher) runs the block on that source with those items and returns its Completable.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;

import io.reactivex.Completable;

import java.util.Collection;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BlockUpdater extends Lambda implements Function1 {
    final Function2 block;
    final Collection items;

    BlockUpdater(Function2 block, Collection items) {
        super(1);
        this.block = block;
        this.items = items;
    }

    public final Completable invoke(ItemListActions dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "it");
        return (Completable) this.block.invoke(dataSource, this.items);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((ItemListActions) o);
    }
}

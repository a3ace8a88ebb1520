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
    final Function2 $block;
    final Collection $this_applyToDataSources;

    BlockUpdater(Function2 function2, Collection collection) {
        super(1);
        this.$block = function2;
        this.$this_applyToDataSources = collection;
    }

    public final Completable invoke(ItemListActions it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (Completable) this.$block.invoke(it, this.$this_applyToDataSources);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((ItemListActions) o);
    }
}

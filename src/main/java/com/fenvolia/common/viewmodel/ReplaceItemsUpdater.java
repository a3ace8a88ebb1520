/*
 * Update block for replace: it calls replaceAll with the given items on the data source it is
 * handed. It is shared through INSTANCE by replace, and thus by both refresh callbacks, which
 * replace the cache with freshly read items.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;

import io.reactivex.Completable;

import java.util.Collection;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReplaceItemsUpdater extends Lambda implements Function2 {
    public static final ReplaceItemsUpdater INSTANCE = new ReplaceItemsUpdater();

    ReplaceItemsUpdater() {
        super(2);
    }

    public final Completable invoke(ItemListActions dataSource, Collection items) {
        Intrinsics.checkNotNullParameter(dataSource, "$this$updateDataSources");
        Intrinsics.checkNotNullParameter(items, "it");
        return dataSource.replaceAll(items);
    }

    @Override
    public Object invoke(Object dataSource, Object items) {
        return invoke((ItemListActions) dataSource, (Collection) items);
    }
}

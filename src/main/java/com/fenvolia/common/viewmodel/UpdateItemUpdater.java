/*
 * Update block for update: it calls addAll with the collection it is given, which update builds
 * as a one-element list. A single-item change therefore goes through the same bulk method as any
 * list, on each source in turn.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;

import io.reactivex.Completable;

import java.util.Collection;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UpdateItemUpdater extends Lambda implements Function2 {
    public static final UpdateItemUpdater INSTANCE = new UpdateItemUpdater();

    UpdateItemUpdater() {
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

/*
 * Update block for update: it calls updateAll with the collection it is given, which update builds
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

    public final Completable invoke(ItemListActions $this$updateDataSources, Collection it) {
        Intrinsics.checkNotNullParameter($this$updateDataSources, "$this$updateDataSources");
        Intrinsics.checkNotNullParameter(it, "it");
        return $this$updateDataSources.addAll(it);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((ItemListActions) o, (Collection) o1);
    }
}

package com.fenvolia.reactive;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the shared list of pending blank activities on first use.
final class ListFactory extends Lambda<ActivityBlankRx.PendingList> implements Function0<ActivityBlankRx.PendingList> {
    public static final ListFactory INSTANCE = new ListFactory();

    ListFactory() {
        super(0);
    }

    @Override
    public final ActivityBlankRx.PendingList invoke() {
        return new ActivityBlankRx.PendingList();
    }

}

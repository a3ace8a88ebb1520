/*
 * Wraps a value-producing function in a single LazyValue created at construction. getValue
 * hands that same LazyValue to every caller and property, so all of them share its caching state.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function0;

public final class LazyProvider<T> {
    private final Function0<T> computeFunc;
    private LazyValue<T> lazy;

    public LazyProvider(Function0<? extends T> funcToGet) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(funcToGet, "funcToGet");
        this.computeFunc = (Function0<T>)funcToGet;
        this.lazy = new LazyValue<>(funcToGet);
    }

    public final LazyValue<T> getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        return this.lazy;
    }
}

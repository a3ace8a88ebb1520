/*
 * Wraps a value-producing function in a single LazyValue created at construction. getDelegate
 * hands that same LazyValue to every caller and property, so all of them share its caching state.
 */
package com.fenvolia.common;

import k4.a_2;

public final class LazyProvider<T> {
    private final a_2<T> computeFunc;
    private LazyValue<T> lazy;

    public LazyProvider(a_2<? extends T> funcToGet) {
        l4.k_2.f(funcToGet, "funcToGet");
        this.computeFunc = (a_2<T>)funcToGet;
        this.lazy = new LazyValue<>(funcToGet);
    }

    public final LazyValue<T> getDelegate(Object thisRef, p4.i_2<?> property) {
        l4.k_2.f(property, "property");
        return this.lazy;
    }
}

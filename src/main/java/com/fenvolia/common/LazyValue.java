/*
 * Produces a value from a function on demand. The first read runs the function and a non-null
 * result is kept for later reads until setComputed(false) marks it stale.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function0;

public final class LazyValue<T> {
    private boolean computed = false;
    private Function0<? extends T> valueGetter;
    private T value;

    // Re-evaluates unless a value is already held and has not been marked stale.
    private final T computeValue() {
        if (computed && value != null) {
            return value;
        }
        // A null result is never treated as cached, so a getter that returns null runs again on
        // the next read.
        value = valueGetter.invoke();
        computed = true;
        return value;
    }

    public LazyValue(Function0<? extends T> valueGetter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueGetter, "valueGetter");
        this.valueGetter = valueGetter;
    }

    public final T getValue() {
        T result = computeValue();
        kotlin.jvm.internal.Intrinsics.checkNotNull(result);
        return result;
    }

    /**
     * setComputed(false) makes the next getValue call the getter again; setComputed(true) keeps
     * the value held.
     */
    public final void setComputed(boolean computed) {
        this.computed = computed;
    }
}

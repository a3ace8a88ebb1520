/*
 * Produces a value from a function on demand. getValue reruns the function on every read unless
 * setComputed(true) has been called and a non-null value is already held.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function0;

public final class LazyValue<T> {
    private boolean computed = false;
    private Function0<? extends T> valueGetter;
    private T value;

    // Re-evaluates unless caching is enabled and a value is already held.
    private final T computeValue() {
        if (computed && value != null) {
            return value;
        }
        // A null result is never treated as cached, so a getter that returns null runs again on
        // the next read.
        value = valueGetter.invoke();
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
     * Turning caching on after a read reuses the last result. Turning it off makes every later
     * getValue call the getter again.
     */
    public final void setComputed(boolean computed) {
        this.computed = computed;
    }
}

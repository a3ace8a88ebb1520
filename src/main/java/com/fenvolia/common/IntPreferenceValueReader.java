/*
 * Implements a zero-argument function that IntPreferenceDelegate runs for its reads, holding the
 * property and delegate it needs.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function0;

// Reads the stored int for a delegated property, falling back to the delegate's default.
final class IntPreferenceValueReader extends kotlin.jvm.internal.Lambda<Integer> implements Function0<Integer> {
    final kotlin.reflect.KProperty<?> property;
    final IntPreferenceDelegate delegate;

    IntPreferenceValueReader(kotlin.reflect.KProperty<?> property, IntPreferenceDelegate delegate) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.property = property;
        this.delegate = delegate;
    }

    @Override
    public final Integer invoke() {
        // Key parts come from the delegate's getters, matching how setValue builds its key.
        return PreferenceStorage.getInt(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(property, delegate.getKeySuffix(), delegate.getPrefName()), delegate.getDefaultValue());
    }
}

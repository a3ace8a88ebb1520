package com.fenvolia.common;

import k4.a_2;

// Reads the stored int for a delegated property, falling back to the delegate's default.
final class IntPreferenceValueReader extends l4.l_2<Integer> implements a_2<Integer> {
    final p4.i_2<?> property;
    final IntPreferenceDelegate delegate;

    IntPreferenceValueReader(p4.i_2<?> property, IntPreferenceDelegate delegate) {
        super(0);
        this.property = property;
        this.delegate = delegate;
    }

    @Override
    public final Integer invoke() {
        return PreferenceStorage.getInt(CommonApplication.getInstance(), PreferenceKeys2.companion.keyForProperty(property, delegate.getKeySuffix(), delegate.getPrefName()), delegate.getDefaultValue());
    }
}

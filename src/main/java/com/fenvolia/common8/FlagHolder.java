/*
 * Immutable wrapper for a single boolean fixed in the constructor.
 */
package com.fenvolia.common8;

public final class FlagHolder {
    private final boolean value;

    public final boolean getValue() {
        return this.value;
    }

    public FlagHolder(boolean value) {
        this.value = value;
    }
}

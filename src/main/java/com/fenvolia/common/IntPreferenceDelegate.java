/*
 * Backs an int property with preference storage. getValue runs the read through
 * MiscUtilsKt.tryOrElseWithDefaults with an IntPreferenceValueReader and uses defaultValue when
 * that yields null. setValue writes directly under the key built from the property, the suffix and
 * the preference name. The getters expose this configuration so the reader builds the same key.
 */
package com.fenvolia.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntPreferenceDelegate {
    private final int defaultValue;
    private final String prefName;
    private final String keySuffix;

    public IntPreferenceDelegate(int defaultValue, String suffix, String prefName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefName, "prefName");
        this.defaultValue = defaultValue;
        this.keySuffix = suffix;
        this.prefName = prefName;
    }

    /**
     * Mask bit 1 turns the default into 0 and bit 2 makes the suffix empty; prefName is always
     * taken as passed.
     */
    public IntPreferenceDelegate(int defaultValue, String keySuffix, String prefName, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? 0 : defaultValue, (mask & 2) != 0 ? "" : keySuffix, prefName);
    }

    public final int getDefaultValue() {
        return this.defaultValue;
    }

    public final String getPrefName() {
        return this.prefName;
    }

    public final String getKeySuffix() {
        return this.keySuffix;
    }

    public final int getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // When the helper returns null, defaultValue is used, so the property always yields a
        // plain int.
        Integer value = (Integer) MiscUtilsKt.tryOrElseWithDefaults(null, new IntPreferenceValueReader(property, this), 1, null);
        return value != null ? value : defaultValue;
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, int value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        PreferenceStorage.setInt(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(property, this.keySuffix, this.prefName), value);
    }
}

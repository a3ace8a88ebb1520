/*
 * Backs a float property with preference storage. Both accessors use a key built from the
 * property, the suffix and the preference name. defaultValue is passed to the read as its
 * fallback.
 */
package com.fenvolia.common;

public final class FloatPreferenceDelegate {
    private final float defaultValue;
    private final String keySuffix;
    private final String prefName;

    public FloatPreferenceDelegate(float defaultValue, String suffix, String prefName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefName, "prefName");
        this.defaultValue = defaultValue;
        this.keySuffix = suffix;
        this.prefName = prefName;
    }

    /**
     * Both accessors build the key the same way, so a value written by setValue is what the next
     * getValue reads.
     */
    public final float getValue(Object thisRef, kotlin.reflect.KProperty<?> kProperty) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kProperty, "property");
        return PreferenceStorage.getFloat(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(kProperty, keySuffix, prefName), defaultValue);
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> kProperty, float value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kProperty, "property");
        PreferenceStorage.setFloat(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(kProperty, keySuffix, prefName), value);
    }
}

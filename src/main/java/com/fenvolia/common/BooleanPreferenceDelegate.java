/*
 * Backs a boolean property with persistent preference storage under a key built from the property,
 * the suffix and the preference name. getValue reads that key and falls back to the constructor's
 * value. setValue writes it, first passing the new value to the optional callback.
 */
package com.fenvolia.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BooleanPreferenceDelegate {
    private final boolean value;
    private final String keySuffix;
    private final String prefName;
    private final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onChange;

    public BooleanPreferenceDelegate(boolean value, String suffix, String prefName, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onChange) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefName, "prefName");
        this.value = value;
        this.keySuffix = suffix;
        this.prefName = prefName;
        this.onChange = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) onChange;
    }

    /**
     * The callback runs before the write, so anything it reads back from storage still holds the
     * previous value.
     */
    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> kProperty, boolean value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kProperty, "property");
        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> lVar = onChange;
        if (lVar != null) {
            lVar.invoke(Boolean.valueOf(value));
        }
        PreferenceStorage.setBoolean(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(kProperty, keySuffix, prefName), value);
    }

    /**
     * Bits of mask choose defaults for omitted arguments: 1 makes the default false, 2 makes the
     * suffix empty and 8 drops the callback; prefName is always used as passed. E.g. mask 9 keeps
     * only the suffix and prefName.
     */
    public BooleanPreferenceDelegate(boolean value, String keySuffix, String prefName, kotlin.jvm.functions.Function1 onChange, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? false : value, (mask & 2) != 0 ? "" : keySuffix, prefName, (mask & 8) != 0 ? null : (kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit>) onChange);
    }

    public final boolean getValue(Object thisRef, kotlin.reflect.KProperty<?> kProperty) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kProperty, "property");
        return PreferenceStorage.getBooleanOr(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(kProperty, keySuffix, prefName), value);
    }
}

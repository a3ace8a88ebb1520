package com.fenvolia.common;

import l4.g_2;

public final class BooleanPreferenceDelegate {
    private final boolean value;
    private final String keySuffix;
    private final String prefName;
    private final k4.l_2<Boolean, b4.r_2> onChange;

    public BooleanPreferenceDelegate(boolean value, String suffix, String prefName, k4.l_2<? super Boolean, b4.r_2> onChange) {
        l4.k_2.f(suffix, "suffix");
        l4.k_2.f(prefName, "prefName");
        this.value = value;
        this.keySuffix = suffix;
        this.prefName = prefName;
        this.onChange = (k4.l_2<Boolean, b4.r_2>) onChange;
    }

    public final void setValue(Object obj, p4.i_2<?> kProperty, boolean value) {
        l4.k_2.f(kProperty, "property");
        k4.l_2<Boolean, b4.r_2> lVar = onChange;
        if (lVar != null) {
            lVar.invoke(Boolean.valueOf(value));
        }
        PreferenceStorage.setBoolean(CommonApplication.getInstance(), PreferenceKeys2.companion.keyForProperty(kProperty, keySuffix, prefName), value);
    }

    public BooleanPreferenceDelegate(boolean value, String keySuffix, String prefName, k4.l_2 onChange, int mask, g_2 constructorMarker) {
        this((mask & 1) != 0 ? false : value, (mask & 2) != 0 ? "" : keySuffix, prefName, (mask & 8) != 0 ? null : (k4.l_2<? super Boolean, b4.r_2>) onChange);
    }

    public final boolean getValue(Object obj, p4.i_2<?> kProperty) {
        l4.k_2.f(kProperty, "property");
        return PreferenceStorage.getBoolean(CommonApplication.getInstance(), PreferenceKeys2.companion.keyForProperty(kProperty, keySuffix, prefName), value);
    }
}

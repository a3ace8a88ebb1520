package com.fenvolia.common;

public final class FloatPreferenceDelegate {
    private final float defaultValue;
    private final String keySuffix;
    private final String prefName;

    public FloatPreferenceDelegate(float defaultValue2, String suffix, String prefName2) {
        l4.k_2.f(suffix, "suffix");
        l4.k_2.f(prefName2, "prefName");
        this.defaultValue = defaultValue2;
        this.keySuffix = suffix;
        this.prefName = prefName2;
    }

    public final float getValue(Object obj, p4.i_2<?> kProperty) {
        l4.k_2.f(kProperty, "property");
        return PreferenceStorage.getFloat(CommonApplication.getInstance(), PreferenceKeys2.companion.keyForProperty(kProperty, keySuffix, prefName), defaultValue);
    }

    public final void setValue(Object obj, p4.i_2<?> kProperty, float value) {
        l4.k_2.f(kProperty, "property");
        PreferenceStorage.setFloat(CommonApplication.getInstance(), PreferenceKeys2.companion.keyForProperty(kProperty, keySuffix, prefName), value);
    }
}

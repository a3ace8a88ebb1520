package com.fenvolia.common;

public final class PreferenceDelegate<T> {
    private final boolean useCache;
    private T cachedValue;
    private final String keySuffix;
    private final Class<T> valueType;
    private final T defaultValue;
    private final String prefName;

    public final T getValue(Object obj, p4.i_2<?> kProperty) {
        l4.k_2.f(kProperty, "property");
        if (cachedValue == null || !useCache) {
            cachedValue = PreferenceStorage.getObject(CommonApplication.getInstance(), PreferenceKeys2.companion.keyForProperty(kProperty, keySuffix, prefName), valueType);
        }
        T value = cachedValue;
        return value != null ? value : defaultValue;
    }

    public final void setValue(Object obj, p4.i_2<?> kProperty, T value) {
        l4.k_2.f(kProperty, "property");
        cachedValue = value;
        PreferenceStorage.setObject(CommonApplication.getInstance(), PreferenceKeys2.companion.keyForProperty(kProperty, keySuffix, prefName), value);
    }

    public PreferenceDelegate(Class<T> clzz, T defaultValue, boolean useCache, String suffix, String prefName) {
        l4.k_2.f(clzz, "clzz");
        l4.k_2.f(suffix, "suffix");
        l4.k_2.f(prefName, "prefName");
        this.valueType = clzz;
        this.defaultValue = defaultValue;
        this.useCache = useCache;
        this.keySuffix = suffix;
        this.prefName = prefName;
    }
}

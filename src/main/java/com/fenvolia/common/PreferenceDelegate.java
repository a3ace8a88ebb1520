/*
 * Backs a property of any type with object storage in preferences, with an optional in-memory
 * cache. getValue reads through PreferenceStorage.getObject using the stored class. setValue
 * updates the cache before writing, so with caching on, later reads skip storage until the cached
 * value becomes null.
 */
package com.fenvolia.common;

public final class PreferenceDelegate<T> {
    private final boolean useCache;
    private T cachedValue;
    private final String keySuffix;
    private final Class<T> valueType;
    private final T defaultValue;
    private final String prefName;

    public final T getValue(Object thisRef, kotlin.reflect.KProperty<?> kProperty) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kProperty, "property");
        // A null cache always triggers a read, so a stored null (returned as defaultValue) is
        // re-read on every call even with useCache set.
        if (cachedValue == null || !useCache) {
            cachedValue = PreferenceStorage.getObject(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(kProperty, keySuffix, prefName), valueType);
        }
        T value = cachedValue;
        return value != null ? value : defaultValue;
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> kProperty, T value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kProperty, "property");
        // Setting null clears the cache, which sends the next getValue back to storage.
        cachedValue = value;
        PreferenceStorage.setObject(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(kProperty, keySuffix, prefName), value);
    }

    public PreferenceDelegate(Class<T> clzz, T defaultValue, boolean useCache, String suffix, String prefName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clzz, "clzz");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefName, "prefName");
        this.valueType = clzz;
        this.defaultValue = defaultValue;
        this.useCache = useCache;
        this.keySuffix = suffix;
        this.prefName = prefName;
    }
}

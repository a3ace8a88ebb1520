/*
 * Backs a String property with a preference entry keyed by PreferenceKeyResolver.companion.keyForProperty over
 * the property, keySuffix and prefName. Reads run a PrefStringReader through
 * MiscUtilsKt.tryOrElseWithDefaults and map a null or empty result to defaultValue. Writes
 * first pass the value through the optional converter, then store it with
 * PreferenceStorage.setString. The reader rebuilds the key through getKeySuffix and getPrefName,
 * so it must build the same key as setValue.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class PrefStringDelegate {

    private final String defaultValue;
    private final String keySuffix;
    private final String prefName;
    /**
     * May be null, because the constructor does not check it. It is applied only on write, and a
     * null result from it keeps the original value.
     */
    private final kotlin.jvm.functions.Function1<String, String> converter;

    public PrefStringDelegate(String defaultValue, String suffix, String prefName, kotlin.jvm.functions.Function1<? super String, String> converter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefName, "prefName");
        this.defaultValue = defaultValue;
        this.keySuffix = suffix;
        this.prefName = prefName;
        this.converter = (kotlin.jvm.functions.Function1<String, String>)converter;
    }

    public final String getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        PrefStringReader reader = new PrefStringReader(property, this);
        String str = (String) MiscUtilsKt.tryOrElseWithDefaults(null, reader, 1, null);
        if (str == null) {
            str = defaultValue;
        }
        // Example: a stored "" or an absent key both yield defaultValue, while "abc" is returned
        // unchanged.
        return (str == null || str.length() == 0) ? defaultValue : str;
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // Read into a local once, so the null check and the call use the same reference.
        kotlin.jvm.functions.Function1<String, String> converter = this.converter;
        if (converter != null) {
            String storedValue = converter.invoke(value);
            // A converter that returns null therefore means "store the value as passed", not
            // "store null".
            if (storedValue != null) {
                value = storedValue;
            }
        }
        PreferenceStorage.setString(CommonApplication.getInstance(), PreferenceKeyResolver.companion.keyForProperty(property, keySuffix, prefName), value);
    }

    // Default-arguments constructor: bits in mask select which arguments fall back to defaults.
    public PrefStringDelegate(String defaultValue, String suffix, String prefName, kotlin.jvm.functions.Function1 converter, int mask, DefaultConstructorMarker marker) {
        // Bit 1 gives a null default, bit 2 an empty suffix, and bit 8 no converter; prefName is
        // always taken as given.
        this(
            (mask & 1) != 0 ? null : defaultValue,
            (mask & 2) != 0 ? "" : suffix,
            prefName,
            (mask & 8) != 0 ? null : converter
        );
    }

    public final String getPrefName() {
        return prefName;
    }

    public final String getKeySuffix() {
        return keySuffix;
    }

    /**
     * Zero-argument function (arity 0 passed to super) that returns the raw stored string, or null
     * when the key is absent.
     */
    static final class PrefStringReader extends kotlin.jvm.internal.Lambda<String> implements Function0<String> {

        private final kotlin.reflect.KProperty<?> property;
        private final PrefStringDelegate delegate;

        PrefStringReader(kotlin.reflect.KProperty<?> property, PrefStringDelegate delegate) {
            super(0);
            this.property = property;
            this.delegate = delegate;
        }

        @Override
        public final String invoke() {
            return PreferenceStorage.getString(
                CommonApplication.getInstance(), 
                PreferenceKeyResolver.companion.keyForProperty(
                    property, 
                    delegate.getKeySuffix(), 
                    delegate.getPrefName()
                )
            );
        }
		
    }
}

/*
 * Backs a long-valued property with a preference entry whose key PreferenceKeyResolver.companion.keyForProperty
 * builds from the property, keySuffix and prefName. Reads parse the stored string through
 * PreferenceStorage.getLong2 and fall back to defaultValue when it is missing or empty, then pass
 * the number through converter. Writes store the raw value as text with no conversion. Both
 * directions use CommonApplication.getInstance() as the Context.
 */
package com.fenvolia.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrefLongDelegate {
    private final long defaultValue;
    private final String keySuffix;
    private final String prefName;
    /**
     * Applied only when reading, so with a converter other than the identity a written value can
     * read back different.
     */
    private final kotlin.jvm.functions.Function1<Long, Long> converter;

    public PrefLongDelegate(long defaultValue, String suffix, String prefName, kotlin.jvm.functions.Function1<? super Long, Long> customGetter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefName, "prefName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customGetter, "customGetter");
        this.defaultValue = defaultValue;
        this.keySuffix = suffix;
        this.prefName = prefName;
        this.converter = (kotlin.jvm.functions.Function1<Long, Long>)customGetter;
    }

    public final long getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        long storedValue = PreferenceStorage.getLong2(
            CommonApplication.getInstance(),
            PreferenceKeyResolver.companion.keyForProperty(property, keySuffix, prefName), 
            defaultValue
        );
        // Example: with a converter that adds 1 and a stored "5", this returns 6. A null result
        // from the converter would throw here when it is unboxed.
        return ((Number)converter.invoke(storedValue)).longValue();
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, long value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        PreferenceStorage.setLong(
            CommonApplication.getInstance(), 
            PreferenceKeyResolver.companion.keyForProperty(property, keySuffix, prefName), 
            value
        );
    }

    // Default-arguments constructor: bits in mask select which arguments fall back to defaults.
    public PrefLongDelegate(long defaultValue, String suffix, String prefName, kotlin.jvm.functions.Function1 customGetter, int mask, DefaultConstructorMarker marker) {
        // Bit 1 gives a default of 0, bit 2 an empty suffix, and bit 8 the identity converter;
        // prefName is always taken as given. Example: mask 9 keeps the suffix but uses 0L and
        // LongIdentity.
        this(
            (mask & 1) != 0 ? 0L : defaultValue,
            (mask & 2) != 0 ? "" : suffix,
            prefName,
            (mask & 8) != 0 ? LongIdentity.INSTANCE : customGetter
        );
    }

    /**
     * One-argument function (arity 1 passed to super) that returns its input unchanged; it is the
     * converter used when none is given.
     */
    static final class LongIdentity extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final LongIdentity INSTANCE = new LongIdentity();

        LongIdentity() {
            super(1);
        }

        public final Long identity(long value) {
            return value;
        }

        @Override
        public Object invoke(Object value) {
            // Unboxes through Number and boxes again, so any Number input comes back as a Long.
            return identity(((Number)value).longValue());
        }
    }
}

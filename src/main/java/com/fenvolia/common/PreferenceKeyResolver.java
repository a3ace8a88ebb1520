/*
 * Picks the preference key for a setting: an explicit name wins; otherwise the property's own name
 * is joined with a suffix.
 */
package com.fenvolia.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class PreferenceKeyResolver<T> {
    /**
     * One shared Companion, built with a null marker; the marker constructor only calls the
     * private one.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String keyForProperty(kotlin.reflect.KProperty<?> kProperty, String suffix, String prefName) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kProperty, "property");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
            return resolveKey(kProperty.getName(), suffix, prefName);
        }

        public final String resolveKey(String defaultName, String suffix, String prefName) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defaultName, "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
            // E.g. name ledColor with suffix _key: a null prefName gives ledColor_key, while
            // prefName custom gives custom and the suffix is dropped. Only prefName may be null;
            // the other arguments throw when null.
            if (prefName == null) {
                return defaultName + suffix;
            }
            return prefName;
        }
    }
}

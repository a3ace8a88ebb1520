package com.fenvolia.common;

import l4.g_2;

public class PreferenceKeys2<T> {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 o1) {
            this();
        }

        public final String keyForProperty(p4.i_2<?> kProperty, String suffix, String prefName) {
            l4.k_2.f(kProperty, "property");
            l4.k_2.f(suffix, "suffix");
            return resolveKey(kProperty.getName(), suffix, prefName);
        }

        public final String resolveKey(String defaultName, String suffix, String prefName) {
            l4.k_2.f(defaultName, "name");
            l4.k_2.f(suffix, "suffix");
            if (prefName == null) {
                return defaultName + suffix;
            }
            return prefName;
        }
    }
}

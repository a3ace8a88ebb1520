/*
 * Answers a once-only question per property. tryOnce returns true only the first time it finds the
 * stored boolean unset, and it stores true at that moment. The in-memory ran flag then makes every
 * later call on the same instance return false without reading storage.
 */
package com.fenvolia.common;

public final class FirstRunFlag {
    private final String keySuffix;
    private final String prefName;
    private boolean ran = false;

    public FirstRunFlag(String suffix, String prefName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suffix, "suffix");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefName, "prefName");
        this.keySuffix = suffix;
        this.prefName = prefName;
    }

    // True only the first time the stored flag is found unset; marks it as set afterwards.
    public final boolean tryOnce(Object object, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        boolean alreadyRan;
        try {
            if (ran) {
                return false;
            }
            CommonApplication host = CommonApplication.getInstance();
            String key = PreferenceKeyResolver.companion.keyForProperty(property, keySuffix, prefName);
            // getBooleanOr also returns false when the read fails, so a failed read counts as "not
            // yet run" and the flag gets written.
            ran = PreferenceStorage.getBooleanOr(host, key, false);
            if (!ran) {
                PreferenceStorage.setBoolean(host, key, true);
            }
            alreadyRan = ran;
        } finally {
            // Runs even if the read or write throws, so after an exception this instance never
            // returns true.
            ran = true;
        }
        return !alreadyRan;
    }
}

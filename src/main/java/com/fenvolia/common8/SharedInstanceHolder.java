/*
 * Holds one MediaSessionHolder for the process, created on the first getInstance call and returned
 * by every later call.
 */
package com.fenvolia.common8;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SharedInstanceHolder {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
     * instance.
     */
    private static final Lazy<MediaSessionHolder> instanceLazy = LazyKt.lazy(SharedInstanceFactory.INSTANCE);

    public static final MediaSessionHolder getInstance() {
        return getLazyInstance();
    }

    private static final MediaSessionHolder getLazyInstance() {
        return instanceLazy.getValue();
    }

    static final class SharedInstanceFactory implements Function0<MediaSessionHolder> {
        final static SharedInstanceFactory INSTANCE = new SharedInstanceFactory();

        SharedInstanceFactory() {
        }

        @Override
        public final MediaSessionHolder invoke() {
            return new MediaSessionHolder();
        }
    }
}

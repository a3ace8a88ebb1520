package com.fenvolia.common;

/**
 * JSON helpers built on the library's shared Gson.
 */
public final class JsonUtilsKt {

    /** The value written as JSON, e.g. a map {name=x} gives {"name":"x"}. */
    public static final String toJson(Object value) {
        return GsonProvider.getGson().toJson(value);
    }
}

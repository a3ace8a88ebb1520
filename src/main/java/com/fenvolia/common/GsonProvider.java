package com.fenvolia.common;

import com.google.gson.Gson;

/** The one Gson instance that the library serialises its objects with. */
public final class GsonProvider {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}

package com.fenvolia.common;

import android.app.Application;

/**
 * The library's Application: the app's own Application extends it, and library code reaches
 * the running instance through the static accessors.
 */
public class CommonApplication extends Application {
    public static CommonApplication instance;

    public static CommonApplication getInstance() {
        return instance;
    }

    public static CommonApplication getCommonApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

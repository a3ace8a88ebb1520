/*
 * Application class that stores itself for static access once its own onCreate has run; before
 * that, getApp returns null.
 */
package com.fenvolia.autobubbles.util;

import com.fenvolia.common.CommonApplication;

public class AutoBubbles extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private static AutoBubbles instance;
    public static AutoBubbles getApp() {
        return instance;
    }
}

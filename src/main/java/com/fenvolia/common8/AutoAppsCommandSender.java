/*
 * A one-argument function singleton that forwards a command string to
 * Command.sendCommandToAutoApps, using the CommonApplication instance as the context. invoke casts
 * its argument to String, sends it, and returns Unit.
 */
package com.fenvolia.common8;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.tasker.Command;

final class AutoAppsCommandSender extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final AutoAppsCommandSender INSTANCE;

    AutoAppsCommandSender() {
        // The value 1 passed to Lambda is the function's arity.
        super(1);
    }

    public final void sendToAutoApps(String command) {
        Command.sendCommandToAutoApps(CommonApplication.getInstance(), command);
    }

    @Override
    public Object invoke(Object obj) {
        sendToAutoApps((String) obj);
        return kotlin.Unit.INSTANCE;
    }

    static {
        INSTANCE = new AutoAppsCommandSender();
    }
}

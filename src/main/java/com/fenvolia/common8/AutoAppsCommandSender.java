package com.fenvolia.common8;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.tasker.Command;

final class AutoAppsCommandSender extends l4.l_2 implements k4.l_2 {
    public static final AutoAppsCommandSender INSTANCE;

    AutoAppsCommandSender() {
        super(1);
    }

    public final void sendToAutoApps(String str) {
        Command.sendCommandToAutoApps(CommonApplication.getInstance(), str);
    }

    @Override
    public Object invoke(Object obj) {
        sendToAutoApps((String) obj);
        return b4.r_2.a;
    }

    static {
        INSTANCE = new AutoAppsCommandSender();
    }
}

package com.fenvolia.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * The screen and lock state of the device, read once when this is created.
 */
public class DeviceFlags {
    private final boolean screenOn;
    private final boolean locked;
    private final boolean secure;

    public DeviceFlags(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        this.screenOn = powerManager.isInteractive();
        this.locked = keyguardManager.isKeyguardLocked();
        this.secure = keyguardManager.isKeyguardSecure();
    }

    /** True when the screen is on and unlocked, so something started now is seen at once. */
    public boolean isReady() {
        return screenOn && !locked;
    }

    /**
     * True when the device gets ready by itself soon: a screen being turned on or a lock screen
     * without PIN, pattern or password, which a window that dismisses the keyguard clears. A secure
     * lock screen waits for the user instead.
     */
    public boolean shouldWait() {
        return !secure;
    }
}

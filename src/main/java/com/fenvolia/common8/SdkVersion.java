/*
 * Compares the device's API level, read once from Build.VERSION.SDK_INT, with a given level.
 */
package com.fenvolia.common8;

import android.os.Build;

public class SdkVersion {
    public final static int sdkInt = Build.VERSION.SDK_INT;

    public static boolean isSdk(int version) {
        return version == sdkInt;
    }

    public static boolean isBefore(int version) {
        return sdkInt < version;
    }

    public static boolean isAtMost(int version) {
        return sdkInt <= version;
    }

    public static boolean isAtLeast(int version) {
        return sdkInt >= version;
    }

    /**
     * Needs both the device and the app's target to reach the level; for example, device 30 with
     * target 25 gives false for 26.
     */
    public static boolean isTargetAtLeast(int version) {
        return isAtLeast(version) && ServiceStarter.getTargetSdkVersion() >= version;
    }
}

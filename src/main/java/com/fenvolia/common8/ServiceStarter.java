/*
 * Starts a service as a foreground service only where both the device and the app's target API
 * level are 26 or higher, and as a plain service otherwise. The target level is read once from the
 * application's info and cached.
 */
package com.fenvolia.common8;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.fenvolia.common.CommonApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ServiceStarter {
    private static final Lazy<Integer> targetSdkLazy = LazyKt.lazy(TargetSdkProvider.INSTANCE);

    public static final boolean supportsForegroundService(int sdkVersion) {
        return sdkVersion >= 26 && Build.VERSION.SDK_INT >= 26;
    }

    @TargetApi(26)
    public static final ComponentName startServiceForTarget(Context context, ApplicationInfo applicationInfo, Intent intent) {
        // Uses the target level from the passed ApplicationInfo, while startServiceCompat uses the
        // cached one.
        return supportsForegroundService(applicationInfo.targetSdkVersion) ? context.startForegroundService(intent) : context.startService(intent);
    }

    public static final int getTargetSdkVersion() {
        return targetSdkLazy.getValue().intValue();
    }

    @TargetApi(26)
    public static final ComponentName startServiceCompat(Context context, Intent intent) {
        return SdkVersion.isTargetAtLeast(26) ? context.startForegroundService(intent) : context.startService(intent);
    }

    final static class TargetSdkProvider implements Function0<Integer> {
        final static TargetSdkProvider INSTANCE = new TargetSdkProvider();

        TargetSdkProvider() {
        }

        @Override
        public final Integer invoke() {
            CommonApplication context = CommonApplication.getInstance();
            ApplicationInfo applicationInfo;
            // Falls back to the device level when there is no application instance or info; the
            // lazy keeps whatever the first call returns, fallback included.
            return (context == null || (applicationInfo = context.getApplicationInfo()) == null) ? SdkVersion.sdkInt : applicationInfo.targetSdkVersion;
        }
    }
}

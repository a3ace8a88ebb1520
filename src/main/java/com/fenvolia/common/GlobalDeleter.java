/*
 * Function object that deletes a Settings.Global key by writing null as its value, returning
 * putString's result; a null key fails the Kotlin null check before any write.
 */
package com.fenvolia.common;

import android.provider.Settings;

final class GlobalDeleter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<String, Boolean> {
  public static final GlobalDeleter instance = new GlobalDeleter();

  GlobalDeleter() {
    super(1);
  }

  @Override
  public final Boolean invoke(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    return Settings.Global.putString(MiscUtilsKt.getAppContentResolver(), key, null);
  }
}

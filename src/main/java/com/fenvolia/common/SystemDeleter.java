/*
 * Function object that deletes a Settings.System key by writing null as its value, returning
 * putString's result; a null key fails the Kotlin null check before any write.
 */
package com.fenvolia.common;

import android.provider.Settings;

final class SystemDeleter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<String, Boolean> {

  public static final SystemDeleter instance = new SystemDeleter();

  SystemDeleter() {
    super(1);
  }

  @Override
  public final Boolean invoke(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    return Settings.System.putString(MiscUtilsKt.getAppContentResolver(), key, null);
  }
}

/*
 * Function object that deletes a Settings.Secure key by writing null as its value, returning
 * putString's result; a null key fails the Kotlin null check before any write.
 */
package com.fenvolia.common;

import android.provider.Settings;

final class SecureDeleter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<String, Boolean> {
  public static final SecureDeleter instance = new SecureDeleter();

  SecureDeleter() {
    super(1);
  }

  @Override
  public final Boolean invoke(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    return Settings.Secure.putString(MiscUtilsKt.getAppContentResolver(), key, null);
  }
}

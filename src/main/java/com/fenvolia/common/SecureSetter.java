/*
 * Function object that writes a string to a Settings.Secure key and returns putString's success
 * flag; the key is null-checked, but the value may be null.
 */
package com.fenvolia.common;

import android.provider.Settings;

final class SecureSetter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function2<String, String, Boolean> {
  public static final SecureSetter instance = new SecureSetter();

  SecureSetter() {
    super(2);
  }

  @Override
  public final Boolean invoke(String key, String value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    return Settings.Secure.putString(MiscUtilsKt.getAppContentResolver(), key, value);
  }
}

package com.fenvolia.common;

import android.provider.Settings;

final class SecureDeleter extends l4.l_2<Boolean> implements k4.l_2<String, Boolean> {
  public static final SecureDeleter instance = new SecureDeleter();

  SecureDeleter() {
    super(1);
  }

  @Override
  public final Boolean invoke(String key) {
    l4.k_2.f(key, "key");
    return Settings.Secure.putString(MiscUtilsKt.getAppContentResolver(), key, (String) null);
  }
}

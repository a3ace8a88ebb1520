package com.fenvolia.common;

import android.provider.Settings;

final class GlobalDeleter extends l4.l_2<Boolean> implements k4.l_2<String, Boolean> {
  public static final GlobalDeleter instance = new GlobalDeleter();

  GlobalDeleter() {
    super(1);
  }

  @Override
  public final Boolean invoke(String key) {
    l4.k_2.f(key, "key");
    return Settings.Global.putString(MiscUtilsKt.getAppContentResolver(), key, (String) null);
  }
}

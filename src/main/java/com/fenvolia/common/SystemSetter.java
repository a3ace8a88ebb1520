package com.fenvolia.common;

import android.provider.Settings;

final class SystemSetter extends l4.l_2<Boolean> implements k4.p_2<String, String, Boolean> {
  public static final SystemSetter instance = new SystemSetter();

  SystemSetter() {
    super(2);
  }

  @Override
  public final Boolean invoke(String key, String value) {
    l4.k_2.f(key, "key");
    return Settings.System.putString(MiscUtilsKt.getAppContentResolver(), key, value);
  }
}

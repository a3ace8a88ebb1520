package com.fenvolia.common;

import android.provider.Settings;

final class GlobalSetter extends l4.l_2<Boolean> implements k4.p_2<String, String, Boolean> {
  public static final GlobalSetter instance = new GlobalSetter();

  GlobalSetter() {
    super(2);
  }

  @Override
  public final Boolean invoke(String key, String value) {
    l4.k_2.f(key, "key");
    return Settings.Global.putString(MiscUtilsKt.getAppContentResolver(), key, value);
  }
}

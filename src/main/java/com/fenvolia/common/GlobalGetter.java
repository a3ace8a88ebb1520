package com.fenvolia.common;

import android.provider.Settings;

final class GlobalGetter extends l4.l_2<String> implements k4.l_2<String, String> {
  public static final GlobalGetter instance = new GlobalGetter();

  GlobalGetter() {
    super(1);
  }

  @Override
  public final String invoke(String key) {
    l4.k_2.f(key, "key");
    return Settings.Global.getString(MiscUtilsKt.getAppContentResolver(), key);
  }
}

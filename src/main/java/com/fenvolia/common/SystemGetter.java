package com.fenvolia.common;

import android.provider.Settings;

final class SystemGetter extends l4.l_2<String> implements k4.l_2<String, String> {
  public static final SystemGetter instance = new SystemGetter();

  SystemGetter() {
    super(1);
  }

  @Override
  public final String invoke(String key) {
    l4.k_2.f(key, "key");
    return Settings.System.getString(MiscUtilsKt.getAppContext().getContentResolver(), key);
  }
}

package com.fenvolia.common;

import android.provider.Settings;

final class SecureGetter extends l4.l_2<String> implements k4.l_2<String, String> {
  public static final SecureGetter instance = new SecureGetter();

  SecureGetter() {
    super(1);
  }

  @Override
  public final String invoke(String key) {
    l4.k_2.f(key, "key");
    return Settings.Secure.getString(MiscUtilsKt.getAppContext().getContentResolver(), key);
  }
}

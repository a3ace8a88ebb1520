/*
 * Function object that reads a key from Settings.Global through the app's content resolver and
 * returns whatever string getString yields for it.
 */
package com.fenvolia.common;

import android.provider.Settings;

final class GlobalGetter extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function1<String, String> {
  public static final GlobalGetter instance = new GlobalGetter();

  GlobalGetter() {
    super(1);
  }

  @Override
  public final String invoke(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    return Settings.Global.getString(MiscUtilsKt.getAppContentResolver(), key);
  }
}

/*
 * Function object that reads a key from Settings.System through the app context's content resolver
 * and returns whatever string getString yields for it.
 */
package com.fenvolia.common;

import android.provider.Settings;

final class SystemGetter extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function1<String, String> {
  public static final SystemGetter instance = new SystemGetter();

  SystemGetter() {
    super(1);
  }

  @Override
  public final String invoke(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    return Settings.System.getString(MiscUtilsKt.getAppContext().getContentResolver(), key);
  }
}

/*
 * Function object that returns a new empty HashSet on each call, so callers never share a set or
 * see earlier additions.
 */
package com.fenvolia.common;

import java.util.HashSet;

final class SecureManualKeys extends kotlin.jvm.internal.Lambda<HashSet<String>> implements kotlin.jvm.functions.Function0<HashSet<String>> {
  public static final SecureManualKeys instance = new SecureManualKeys();

  SecureManualKeys() {
    super(0);
  }

  @Override
  public final HashSet<String> invoke() {
    return new HashSet<>();
  }
}

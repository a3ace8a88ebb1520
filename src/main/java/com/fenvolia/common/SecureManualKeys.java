package com.fenvolia.common;

import java.util.HashSet;

final class SecureManualKeys extends l4.l_2<HashSet<String>> implements k4.a_2<HashSet<String>> {
  public static final SecureManualKeys instance = new SecureManualKeys();

  SecureManualKeys() {
    super(0);
  }

  @Override
  public final HashSet<String> invoke() {
    return new HashSet<>();
  }
}

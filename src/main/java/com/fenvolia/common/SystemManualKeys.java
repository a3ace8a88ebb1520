package com.fenvolia.common;

import java.util.HashSet;

final class SystemManualKeys extends l4.l_2<HashSet<String>> implements k4.a_2<HashSet<String>> {
  public static final SystemManualKeys instance = new SystemManualKeys();

  SystemManualKeys() {
    super(0);
  }

  @Override
  public final HashSet<String> invoke() {
    return new HashSet<>();
  }
}

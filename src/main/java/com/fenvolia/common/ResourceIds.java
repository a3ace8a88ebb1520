package com.fenvolia.common;

public final class ResourceIds {

  public static final int resourceId = 2131165395;
}

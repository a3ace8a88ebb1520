package com.fenvolia.common;

public final class ResourceIds {

  public static final int resourceId = R.menu.list_menu;
}

package com.fenvolia.common;

import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;
import java.util.List;

public enum SettingType {

  Global("global", Settings.Global.class, GlobalGetter.instance, GlobalSetter.instance, GlobalDeleter.instance, GlobalManualKeys.instance),
  Secure("secure", Settings.Secure.class, SecureGetter.instance, SecureSetter.instance, SecureDeleter.instance, SecureManualKeys.instance),
  System("system", Settings.System.class, SystemGetter.instance, SystemSetter.instance, SystemDeleter.instance, SystemManualKeys.instance);

  private final Class<?> settingsClass;
  private final String tableName;
  private final k4.l_2<String, String> getter;
  private final k4.p_2<String, String, Boolean> setter;
  private final k4.l_2<String, Boolean> deleter;
  private final k4.a_2<HashSet<String>> manualKeys;

  SettingType(String tableName, Class<?> settingsClass, k4.l_2<? super String,String> getter, k4.p_2<? super String,? super String,Boolean> setter, k4.l_2<? super String,Boolean> deleter, k4.a_2<? extends HashSet<String>> manualKeys) {
    this.tableName = tableName;
    this.settingsClass = settingsClass;
    this.getter = (k4.l_2<String, String>) getter;
    this.setter = (k4.p_2<String, String, java.lang.Boolean>) setter;
    this.deleter = (k4.l_2<String, java.lang.Boolean>) deleter;
    this.manualKeys = (k4.a_2<HashSet<String>>) (k4.a_2) manualKeys;
  }

  public final List<SettingWithType> getAll(Context context) {
    l4.k_2.f(context, "context");
    return SettingsReaderKt.getSettings(context, this);
  }

  public final k4.l_2<String, Boolean> getDeleter() {
    return deleter;
  }

  public final k4.l_2<String, String> getGetter() {
    return getter;
  }

  public final k4.a_2<HashSet<String>> getManualKeys() {
    return manualKeys;
  }

  public final k4.p_2<String, String, Boolean> getSetter() {
    return setter;
  }

  public final Class<?> getSettingsClass() {
    return settingsClass;
  }

  public final String getTableName() {
    return tableName;
  }
}

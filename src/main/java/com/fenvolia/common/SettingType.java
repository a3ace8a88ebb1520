/*
 * Lists the three Android settings tables and binds each one to its table name, its Settings class
 * and four function objects that read, write, delete and supply an extra key set. Callers pick a
 * table constant and invoke its functions with string keys; for example,
 * Secure.getSetter().invoke("k", "v") ends in Settings.Secure.putString with the app's content
 * resolver. getAll hands the constant itself to SettingsReaderKt.getSettings to list that table's
 * settings.
 */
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
  private final kotlin.jvm.functions.Function1<String, String> getter;
  private final kotlin.jvm.functions.Function2<String, String, Boolean> setter;
  private final kotlin.jvm.functions.Function1<String, Boolean> deleter;
  private final kotlin.jvm.functions.Function0<HashSet<String>> manualKeys;

  /**
   * The casts narrow wildcard parameter types to the exact field types. Every key and value passed
   * later is a String, so the functions receive the same arguments either way.
   */
  SettingType(String tableName, Class<?> settingsClass, kotlin.jvm.functions.Function1<? super String,String> getter, kotlin.jvm.functions.Function2<? super String,? super String,Boolean> setter, kotlin.jvm.functions.Function1<? super String,Boolean> deleter, kotlin.jvm.functions.Function0<? extends HashSet<String>> manualKeys) {
    this.tableName = tableName;
    this.settingsClass = settingsClass;
    this.getter = (kotlin.jvm.functions.Function1<String, String>) getter;
    this.setter = (kotlin.jvm.functions.Function2<String, String, java.lang.Boolean>) setter;
    this.deleter = (kotlin.jvm.functions.Function1<String, java.lang.Boolean>) deleter;
    this.manualKeys = (kotlin.jvm.functions.Function0<HashSet<String>>) manualKeys;
  }

  public final List<SettingWithType> getAll(Context context) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    return SettingsReaderKt.getSettings(context, this);
  }

  public final kotlin.jvm.functions.Function1<String, Boolean> getDeleter() {
    return deleter;
  }

  public final kotlin.jvm.functions.Function1<String, String> getGetter() {
    return getter;
  }

  /**
   * Returns the factory, not a set; for all three constants here, each invoke builds a new empty
   * HashSet.
   */
  public final kotlin.jvm.functions.Function0<HashSet<String>> getManualKeys() {
    return manualKeys;
  }

  public final kotlin.jvm.functions.Function2<String, String, Boolean> getSetter() {
    return setter;
  }

  public final Class<?> getSettingsClass() {
    return settingsClass;
  }

  /**
   * The lowercase table name: "global", "secure" or "system".
   */
  public final String getTableName() {
    return tableName;
  }
}

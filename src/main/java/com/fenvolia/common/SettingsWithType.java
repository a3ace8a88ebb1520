/*
 * A list of SettingWithType entries that can report which settings changed value compared with an
 * older list. The Object-typed contains, indexOf, lastIndexOf and remove overrides return false or
 * -1 for arguments of any other type and otherwise forward to the typed overloads, which call
 * ArrayList directly. size and remove(int) likewise route through getSize and removeAt to the
 * ArrayList versions.
 */
package com.fenvolia.common;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Keep
public final class SettingsWithType extends ArrayList<SettingWithType> {

  // Pairs each setting with the one of the same name and type in old and keeps those whose value changed
  public final List<SettingWithChange> getDifferences(SettingsWithType old) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(old, "old");
    ArrayList<SettingWithChange> diffs = new ArrayList<>();
    for (SettingWithType settingWithType : this) {
      Setting setting = settingWithType.getSetting();
      SettingWithType oldSetting = null;
      for (SettingWithType candidate : old) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.getSetting().getName(), setting.getName()) && candidate.getType() == settingWithType.getType()) {
          oldSetting = candidate;
          break;
        }
      }
      if (oldSetting != null && !kotlin.jvm.internal.Intrinsics.areEqual(oldSetting.getSetting().getValue(), setting.getValue())) {
        diffs.add(new SettingWithChange(oldSetting, settingWithType));
      }
    }
    return diffs;
  }

  public SettingsWithType() {
  }

  public boolean contains(SettingWithType element) {
    return super.contains(element);
  }

  public int indexOf(SettingWithType element) {
    return super.indexOf(element);
  }

  public int lastIndexOf(SettingWithType element) {
    return super.lastIndexOf(element);
  }

  public SettingWithType removeAt(int index) {
    return super.remove(index);
  }

  public SettingsWithType(Collection<SettingWithType> c) {
    super(c);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
  }

  public int getSize() {
    return super.size();
  }

  @Override
  public final boolean contains(Object o) {
    if (!(o instanceof SettingWithType)) {
      return false;
    } else {
      // The cast selects the typed overload, which calls ArrayList.contains; without that
      // overload, this call would resolve back to contains(Object) and never return.
      return this.contains((SettingWithType)o);
    }
  }

  @Override
  public final int indexOf(Object o) {
    if (!(o instanceof SettingWithType)) {
      return -1;
    } else {
      return this.indexOf((SettingWithType)o);
    }
  }

  @Override
  public final int lastIndexOf(Object o) {
    if (!(o instanceof SettingWithType)) {
      return -1;
    } else {
      return this.lastIndexOf((SettingWithType)o);
    }
  }

  public boolean remove(SettingWithType element) {
    return super.remove(element);
  }

  @Override
  public final boolean remove(Object o) {
    if (!(o instanceof SettingWithType)) {
      return false;
    } else {
      return this.remove((SettingWithType)o);
    }
  }

  @Override
  public final SettingWithType remove(int index) {
    // removeAt calls super.remove, so this override is not reached again.
    return removeAt(index);
  }

  @Override
  public final int size() {
    return this.getSize();
  }
}

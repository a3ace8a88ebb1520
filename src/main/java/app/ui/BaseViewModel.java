/*
 * View state base holding a one-shot error: getError reads through a ConsumableDelegate, so each
 * read clears the value and a second read returns null.
 */
package app.ui;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public abstract class BaseViewModel {
  private final ConsumableDelegate errorDelegate = new ConsumableDelegate();
  static final kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(BaseViewModel.class, "error", "getError()Lcom/fenvolia/common/viewmodel/ViewModelStateError;", 0))};

  public final ErrorState getError() {
    return (ErrorState)this.errorDelegate.getValue(this, properties[0]);
  }
}

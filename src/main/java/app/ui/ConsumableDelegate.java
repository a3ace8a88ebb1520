package app.ui;

public final class ConsumableDelegate<T> {
  private T value;

  // Reading the value also clears it, so it is delivered only once
  public final T getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
    T value = this.value;
    this.value = null;
    return value;
  }

  public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, T value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
    this.value = value;
  }
}

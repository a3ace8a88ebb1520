package app.ui;

public final class ConsumableDelegate<T> {
  private T value;

  // Reading the value also clears it, so it is delivered only once
  public final T getValue(Object thisRef, p4.i_2<?> property) {
    l4.k_2.f(property, "property");
    Object value = this.value;
    this.value = null;
    T setter = (T)value;

    return setter;
  }

  public final void setValue(Object thisRef, p4.i_2<?> property, T value) {
    l4.k_2.f(property, "property");
    this.value = value;
  }
}

/*
 * Default values and small helpers for notifications: a 256-pixel icon size, the default name
 * "Me", optional HTML formatting and a null-filling getter.
 */
package com.fenvolia.common8;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NotificationDefaultsKt {
  private static final int getIconSize() {
    return 256;
  }

  public static final int getDefaultSize() {
    return getIconSize();
  }

  public static final String getDefaultName() {
    return getMeName();
  }

  public static final CharSequence formatText(String text, boolean useHtml) {
    return toHtmlText(text, useHtml);
  }

  /**
   * Calls initer only when value is null, then passes the result to onValue if one is given; a
   * null from initer is passed on and returned as is.
   */
  public static final <T> T getOrInit(T value, Function1<? super T, Unit> onValue, Function0<? extends T> initer) {
    if (value == null) {
      value = initer.invoke();
    }
    if (onValue != null) {
      onValue.invoke(value);
    }
    return value;
  }

  private static final String getMeName() {
    return "Me";
  }

  private static final CharSequence toHtmlText(String text, boolean useHtml) {
    return text != null && useHtml ? NotificationInfo.html(useHtml, text) : text;
  }
}

/*
 * Base for argument objects, each naming the extender that applies it.
 */
package com.fenvolia.common8;

public abstract class NotificationArgs {
  private final String className = getClass().getName();

  public abstract NotificationExtender<?> getExtender(NotificationInfo notificationInfo);
}

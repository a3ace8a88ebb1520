/*
 * ArrayList of notification arguments whose Object-typed lookups first check the type and then
 * delegate to typed overloads; size reports the same count as the plain list.
 */
package com.fenvolia.common8;

import java.util.ArrayList;

public final class NotificationArgsList extends ArrayList<NotificationArgs> {
  @Override
  public final boolean contains(Object o) {
    // Anything that is not NotificationArgs, null included, is reported as absent; the same check
    // makes indexOf and lastIndexOf give -1 and remove give false.
    if (!(o instanceof NotificationArgs)) {
      return false;
    }
    return contains((NotificationArgs) o);
  }

  public boolean contains(NotificationArgs element) {
    return super.contains(element);
  }

  public int count() {
    return super.size();
  }

  public int indexOfArgs(NotificationArgs element) {
    return super.indexOf(element);
  }

  public int lastIndexOfArgs(NotificationArgs element) {
    return super.lastIndexOf(element);
  }

  public boolean remove(NotificationArgs element) {
    return super.remove(element);
  }

  @Override
  public final int indexOf(Object o) {
    if (!(o instanceof NotificationArgs)) {
      return -1;
    }
    return indexOfArgs((NotificationArgs) o);
  }

  @Override
  public final int lastIndexOf(Object o) {
    if (!(o instanceof NotificationArgs)) {
      return -1;
    }
    return lastIndexOfArgs((NotificationArgs) o);
  }

  @Override
  public final boolean remove(Object o) {
    if (!(o instanceof NotificationArgs)) {
      return false;
    }
    return remove((NotificationArgs) o);
  }

  @Override
  public final int size() {
    return count();
  }
}

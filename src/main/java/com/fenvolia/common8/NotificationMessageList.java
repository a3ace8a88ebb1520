/*
 * ArrayList of notification messages whose Object-typed lookups first check the type and then
 * delegate to typed overloads; size reports the same count as the plain list.
 */
package com.fenvolia.common8;

import java.util.ArrayList;

public final class NotificationMessageList extends ArrayList<NotificationInfoMessage> {
  @Override
  public final boolean contains(Object o) {
    // Anything that is not a NotificationInfoMessage, null included, is reported as absent; the
    // same check makes indexOf and lastIndexOf give -1 and remove give false, even if the list
    // holds a null entry.
    if (!(o instanceof NotificationInfoMessage)) {
      return false;
    }
    return contains((NotificationInfoMessage) o);
  }

  public boolean contains(NotificationInfoMessage element) {
    return super.contains(element);
  }

  public int count() {
    return super.size();
  }

  public int indexOfMessage(NotificationInfoMessage element) {
    return super.indexOf(element);
  }

  public int lastIndexOfMessage(NotificationInfoMessage element) {
    return super.lastIndexOf(element);
  }

  public boolean remove(NotificationInfoMessage element) {
    return super.remove(element);
  }

  @Override
  public final int indexOf(Object o) {
    if (!(o instanceof NotificationInfoMessage)) {
      return -1;
    }
    return indexOfMessage((NotificationInfoMessage) o);
  }

  @Override
  public final int lastIndexOf(Object o) {
    if (!(o instanceof NotificationInfoMessage)) {
      return -1;
    }
    return lastIndexOfMessage((NotificationInfoMessage) o);
  }

  @Override
  public final boolean remove(Object o) {
    if (!(o instanceof NotificationInfoMessage)) {
      return false;
    }
    return remove((NotificationInfoMessage) o);
  }

  @Override
  public final int size() {
    return count();
  }
}

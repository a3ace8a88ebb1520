/*
 * Unchecked exception for notification errors, carrying only a message.
 */
package com.fenvolia.common8;

public final class NotificationException extends RuntimeException {
  public NotificationException(String message) {
    super(message);
  }
}

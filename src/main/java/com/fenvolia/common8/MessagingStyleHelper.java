/*
 * Static wrapper that sets the API 28 group-conversation flag and returns the same style for
 * chaining.
 */
package com.fenvolia.common8;

import android.app.Notification;

public final class MessagingStyleHelper {
  public static Notification.MessagingStyle setGroupConversation(Notification.MessagingStyle receiver, boolean isGroupConversation) {
    return receiver.setGroupConversation(isGroupConversation);
  }
}

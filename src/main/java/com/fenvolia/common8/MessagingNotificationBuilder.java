/*
 * Fills a notification builder with a messaging style built from the notification info's messaging
 * arguments. It returns early on old devices or when there is nothing to show, and resolves the
 * user's display name with fallbacks. On API 28 and later the sender is built as a Person; before
 * that it is plain text. It then adds the messages in list order and sets the conversation title
 * and the group flag.
 */
package com.fenvolia.common8;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Person;
import android.graphics.drawable.Icon;

import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common.web.ImageManagerKt;

import java.util.Iterator;

public final class MessagingNotificationBuilder {
  private final NotificationInfo notificationInfo;

  @TargetApi(28)
  public final void applyMessaging(Notification.Builder builder) {
    // Below API 24, or when the arguments or messages are null or empty, the builder is left
    // untouched.
    if (SdkVersion.isBefore(24)) {
      return;
    }
    ArgsNotificationInfoMessaging argsMessaging = this.notificationInfo.getArgsMessaging();
    if (argsMessaging == null) {
      return;
    }
    NotificationMessageList messages = argsMessaging.getMessages();
    if (messages == null) {
      return;
    }
    if (messages.size() == 0) {
      return;
    }
    CharSequence myName = argsMessaging.getMyName();
    String name;
    // A null or empty name falls back to the default name; the second null check covers getMyName
    // returning null on its second call.
    if (myName == null || myName.length() == 0) {
      name = NotificationDefaultsKt.getDefaultName();
    } else {
      name = argsMessaging.getMyName();
      if (name == null) {
        name = NotificationDefaultsKt.getDefaultName();
      }
    }

    CharSequence formattedName = NotificationDefaultsKt.formatText(name, this.notificationInfo.isUseHtml());
    if (formattedName == null) {
      formattedName = NotificationDefaultsKt.getDefaultName();
    }

    Notification.MessagingStyle messagingStyle;
    if (SdkVersion.isAtLeast(28)) {
      Person.Builder personBuilder = new Person.Builder().setName(formattedName).setImportant(true).setBot(false)
          .setKey("ownuserandnooneelse");
      String myIcon = argsMessaging.getMyIcon();
      Icon icon;
      if (myIcon != null) {
        icon = ImageManagerKt.toIcon(myIcon, NotificationDefaultsKt.getDefaultSize(), NotificationDefaultsKt.getDefaultSize());
      } else {
        icon = null;
      }
      if (icon != null) {
        personBuilder.setIcon(icon);
      }
      messagingStyle = new Notification.MessagingStyle(personBuilder.build());
    } else {
      messagingStyle = new Notification.MessagingStyle(formattedName);
    }

    messagingStyle.setConversationTitle(NotificationDefaultsKt.formatText(this.notificationInfo.getTitle(), this.notificationInfo.isUseHtml()));

    Iterator<NotificationInfoMessage> iterator = messages.iterator();

    while (iterator.hasNext()) {
      messagingStyle.addMessage(iterator.next().getMessage());
    }

    if (SdkVersion.isAtLeast(28)) {
      // Treated as a group conversation when the arguments say so or when the notification has a
      // blank icon URL; for example, a one-to-one chat with a blank icon URL is still shown as a
      // group.
      MessagingStyleHelper.setGroupConversation(messagingStyle, argsMessaging.isGroupConversation() || MiscUtilsKt.isBlankString(this.notificationInfo.getIconUrl()));
    }

    builder.setStyle(messagingStyle);
  }

  public MessagingNotificationBuilder(NotificationInfo notificationInfo) {
    this.notificationInfo = notificationInfo;
  }
}

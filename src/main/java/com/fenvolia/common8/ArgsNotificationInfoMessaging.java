/*
 * Holds the data for a conversation-style notification: the message list, the user's own name and
 * icon, and whether it is a group conversation, all fixed at construction.
 * NotificationInfo.getNotification asks it for an extender and calls prepare then extend; while it
 * is attached, willUseMediaStyle returns false even if media args are present too.
 */
package com.fenvolia.common8;

import android.app.Notification;

/** A notification shown as a conversation: its messages and the user's own name and icon. */
public final class ArgsNotificationInfoMessaging extends NotificationArgs {
    private final NotificationMessageList messages;
    private final String myName;
    private final String myIcon;
    private final boolean groupConversation;

    public ArgsNotificationInfoMessaging(NotificationMessageList messages, String myName, String myIcon, boolean groupConversation) {
        this.messages = messages;
        this.myName = myName;
        this.myIcon = myIcon;
        this.groupConversation = groupConversation;
    }

    public NotificationMessageList getMessages() {
        return messages;
    }

    public String getMyName() {
        return myName;
    }

    public String getMyIcon() {
        return myIcon;
    }

    public boolean isGroupConversation() {
        return groupConversation;
    }

    @Override
    public NotificationExtender<?> getExtender(NotificationInfo notificationInfo) {
        return new NotificationExtender<ArgsNotificationInfoMessaging>(notificationInfo) {
            @Override
            public int getMinSdk() {
                // Declares API 24 as this extender's minimum level.
                return 24;
            }

            @Override
            protected FlagHolder extendWithArgs(Notification.Builder builder, ArgsNotificationInfoMessaging args) {
                // The args parameter goes unread; the builder gets the owning NotificationInfo,
                // which returns this object from getArgsMessaging.
                new MessagingNotificationBuilder(getNotificationInfo()).applyMessaging(builder);
                return new FlagHolder(true);
            }
        };
    }
}

/*
 * Describes one chat message for a messaging-style notification: its sender person, text,
 * timestamp and optional image URL. The platform Message is built by MessageFactory on the first
 * getMessage call, and the Kotlin Lazy reuses it on later calls. The factory delegates text and
 * time to the person's getMessage and attaches the image as data. The shorter constructors pass
 * bitmasks to a mask constructor that fills in Kotlin-style defaults.
 */
package com.fenvolia.common8;

import android.app.Notification.MessagingStyle.Message;
import android.support.annotation.Keep;

import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common.web.ImageManager;

@Keep
public final class NotificationInfoMessage {
    private boolean useHtml = false;
    /**
     * Transient, so it is not serialized. Once evaluated, the same Message is returned on every
     * getMessage call.
     */
    private final transient kotlin.Lazy messageDelegate;
    private final NotificationInfoPerson person;
    private final String text;
    private final long time;
    private final String image;

    public final Message getMessage() {
        return (Message) this.messageDelegate.getValue();
    }

    public NotificationInfoMessage() {
        // 31 is 0x1F, so all five arguments default. useHtml becomes false, the sender becomes a
        // default person, the text becomes null, the time becomes the current time and the image
        // becomes null.
        this(false, null, null, 0L, null, 31, null);
    }

    public NotificationInfoMessage(boolean useHtml) {
        this(useHtml, null, null, 0L, null, 30, null);
    }

    public NotificationInfoMessage(boolean useHtml, NotificationInfoPerson person) {
        this(useHtml, person, null, 0L, null, 28, null);
    }

    public NotificationInfoMessage(boolean useHtml, NotificationInfoPerson person, String text) {
        this(useHtml, person, text, 0L, null, 24, null);
    }

    public NotificationInfoMessage(boolean useHtml, NotificationInfoPerson person, String text, long time) {
        this(useHtml, person, text, time, null, 16, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NotificationInfoMessage(boolean useHtml, NotificationInfoPerson person, String text, long time, String image, int mask,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The default person is built with mask 62, which keeps only useHtml, so it inherits this
        // message's HTML setting. The default time is read at construction, not when the Message
        // is built. For example, mask 24 (0x18) defaults only the time and the image.
        this((mask & 1) != 0 ? false : useHtml,
                (mask & 2) != 0 ? new NotificationInfoPerson((mask & 1) != 0 ? false : useHtml, null, null, false, false, null, 62, null) : person,
                (mask & 4) != 0 ? null : text, (mask & 8) != 0 ? MiscUtilsKt.currentTimeMillis() : time, (mask & 0x10) == 0 ? image : null);
    }

    public NotificationInfoMessage(boolean useHtml, NotificationInfoPerson person, String text, long time, String image) {
        this.useHtml = useHtml;
        this.person = person;
        this.text = text;
        this.time = time;
        this.image = image;

        // MessageFactory is an inner class and reads the fields through this instance when the
        // Lazy is first evaluated.
        this.messageDelegate = kotlin.LazyKt.lazy(new MessageFactory());
    }


    public final boolean getUseHtml() {
        return this.useHtml;
    }

    public final void setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
    }

    public final NotificationInfoPerson getPerson() {
        return this.person;
    }

    public final String getText() {
        return this.text;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getImage() {
        return this.image;
    }

    private final class MessageFactory extends kotlin.jvm.internal.Lambda<Message> implements kotlin.jvm.functions.Function0<Message> {

        MessageFactory() {
            super(0);
        }

        public final Message invoke() {
            try {
                // MessagingStyle.Message needs API 24, so older devices get null.
                if (SdkVersion.isBefore(24)) {
                    return null;
                }
                CharSequence image = NotificationInfoMessage.this.getImage();
                String text;
                // When an image is present, a null text becomes an empty string, so image-only
                // messages still produce a Message.
                if (image != null && image.length() > 0) {
                    text = NotificationInfoMessage.this.getText();
                    if (text == null) {
                        text = "";
                    }
                } else {
                    text = NotificationInfoMessage.this.getText();
                }
                if (text == null && NotificationInfoMessage.this.getImage() == null) {
                    // Thrown only when both the text and the image are null.
                    throw new NotificationException("Message must have either text or image");
                }
                Message message = NotificationInfoMessage.this.getPerson()
                        .getMessage(text, NotificationInfoMessage.this.getTime());
                String imageUrl = NotificationInfoMessage.this.getImage();
                if (imageUrl != null && message != null) {
                    // Sets the image as the message's data with a generic image MIME type.
                    // ImageManager resolves the URL to a local data URI.
                    message.setData("image/*", ImageManager.getImageLocalDataUri(MiscUtilsKt.getAppContext(), imageUrl));
                }
                return message;
            } catch (Throwable thrown) {
                // Any failure, including NotificationException, propagates out of getMessage to
                // the caller.
                throw rethrow(thrown);
            }
        }

        // Rethrows any exception unchecked.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Because of erasure, the cast does nothing at runtime, so the original throwable
            // escapes unchanged without a checked-exception declaration. The RuntimeException
            // return type lets callers write "throw".
            throw (T) thrown;
        }
    }
}

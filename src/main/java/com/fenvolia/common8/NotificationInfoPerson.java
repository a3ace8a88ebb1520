/*
 * Describes the sender of a messaging notification: name, image URL, bot and importance flags, a
 * URI, and whether text is formatted as HTML. getMessage turns text and a timestamp into a
 * platform Message. On API 28 and later it attaches an android.app.Person that PersonFactory
 * builds once through a Kotlin Lazy. On API 24 to 27 it uses the formatted name instead, and below
 * 24 it returns null. The shorter constructors pass bitmasks to a mask constructor that supplies
 * defaults.
 */
package com.fenvolia.common8;

import android.annotation.TargetApi;
import android.app.Notification.MessagingStyle.Message;
import android.app.Person;
import android.app.Person.Builder;
import android.os.Build;
import android.support.annotation.Keep;

import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common.web.ImageManager;

@TargetApi(Build.VERSION_CODES.P)
@Keep
public final class NotificationInfoPerson {
    private boolean useHtml = false;
    private final String name;
    private final String image;
    private final boolean isBot;
    private final boolean isImportant;
    private final String uri;
    private final transient kotlin.Lazy personDelegate;

    public final Message getMessage(String message, long timestamp) {
        if (SdkVersion.isBefore(24)) {
            return null;
        }
        // formatText applies HTML formatting when useHtml is set. A null result is replaced with
        // an empty string.
        CharSequence text = NotificationDefaultsKt.formatText(message, this.useHtml);
        if (text == null) {
            text = "";
        }
        // The Message constructor that takes a Person is only available from API 28.
        if (SdkVersion.isAtLeast(28)) {

            return new Message(text, timestamp, getPerson());
        }
        return new Message(text, timestamp, NotificationDefaultsKt.formatText(this.name, this.useHtml));
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NotificationInfoPerson(boolean useHtml, String name, String image, boolean isBot, boolean isImportant, String uri, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The name defaults to an empty string rather than null, unlike the other strings. For
        // example, mask 60 (0x3C) keeps useHtml and name, sets image and uri to null, and sets
        // both flags to false.
        this((mask & 1) != 0 ? false : useHtml, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? null : image, (mask & 8) != 0 ? false : isBot,
                (mask & 0x10) == 0 ? isImportant : false, (mask & 0x20) != 0 ? null : uri);
    }

    public NotificationInfoPerson() {
        // 63 is 0x3F, so all six arguments take their defaults.
        this(false, null, null, false, false, null, 63, null);
    }

    public NotificationInfoPerson(boolean useHtml) {
        this(useHtml, null, null, false, false, null, 62, null);
    }

    public NotificationInfoPerson(boolean useHtml, String name) {
        this(useHtml, name, null, false, false, null, 60, null);
    }

    public NotificationInfoPerson(boolean useHtml, String name, String image) {
        this(useHtml, name, image, false, false, null, 56, null);
    }

    public NotificationInfoPerson(boolean useHtml, String name, String image, boolean isBot) {
        this(useHtml, name, image, isBot, false, null, 48, null);
    }

    public NotificationInfoPerson(boolean useHtml, String name, String image, boolean isBot, boolean isImportant) {
        this(useHtml, name, image, isBot, isImportant, null, 32, null);
    }

    public NotificationInfoPerson(boolean useHtml, String name, String image, boolean isBot, boolean isImportant, String uri) {
        this.useHtml = useHtml;
        this.name = name;
        this.image = image;
        this.isBot = isBot;
        this.isImportant = isImportant;
        this.uri = uri;

        // The Person is built only on the first getMessage call on API 28 or later. After that,
        // changing useHtml no longer alters its formatted name.
        this.personDelegate = kotlin.LazyKt.lazy(new PersonFactory());
    }


    public final boolean getUseHtml() {
        return this.useHtml;
    }

    public final void setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
    }

    private Person getPerson() {
        return (Person) this.personDelegate.getValue();
    }

    public final String getName() {
        return this.name;
    }

    public final String getImage() {
        return this.image;
    }

    public final boolean isBot() {
        return this.isBot;
    }

    public final boolean isImportant() {
        return this.isImportant;
    }

    public final String getUri() {
        return this.uri;
    }


    private final class PersonFactory extends kotlin.jvm.internal.Lambda<Person> implements kotlin.jvm.functions.Function0<Person> {

        PersonFactory() {
            super(0);
        }

        public final Person invoke() {
            // The key is the raw name, so two persons with the same name share a key, while the
            // displayed name is the formatted one. The icon is loaded by ImageManager at the
            // default size for both width and height.
            Person build = new Builder()
                    .setName(NotificationDefaultsKt.formatText(NotificationInfoPerson.this.getName(), NotificationInfoPerson.this.getUseHtml()))
                    .setKey(NotificationInfoPerson.this.getName()).setBot(NotificationInfoPerson.this.isBot())
                    .setImportant(NotificationInfoPerson.this.isImportant())
                    .setUri(NotificationInfoPerson.this.getUri())
                    .setIcon(
                            ImageManager.getIcon(
                                    MiscUtilsKt.getAppContext(),
                                    NotificationInfoPerson.this.getImage(),
                                    NotificationDefaultsKt.getDefaultSize(),
                                    NotificationDefaultsKt.getDefaultSize()
                            )
                    ).build();
            // Throws if the builder returned null. The second argument is only the text used in
            // that exception's message.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(build, "Builder()\n              …\n                .build()");
            return build;
        }
    }
}

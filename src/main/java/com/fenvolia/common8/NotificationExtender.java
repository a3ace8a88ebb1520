/*
 * Base for per-feature notification extenders: extend skips the feature on devices below getMinSdk
 * and otherwise hands the arguments to the subclass's extendWithArgs.
 */
package com.fenvolia.common8;

import android.app.Notification;
import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class NotificationExtender<TArgs extends NotificationArgs> {
    private final NotificationInfo notificationInfo;

    public final NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }

    public abstract int getMinSdk();

    private final Lazy<Context> contextLazy;

    public NotificationExtender(NotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
        // The context is read from the notification info on first use and cached after that.
        this.contextLazy = LazyKt.lazy(() -> getNotificationInfo().getContext());
    }

    protected final Context getContext() {
        return this.contextLazy.getValue();
    }

    public final FlagHolder extend(Notification.Builder builder, Object args) {
        // The cast to TArgs is unchecked, so arguments of the wrong type surface as a
        // ClassCastException once the subclass receives them.
        return SdkVersion.isBefore(getMinSdk()) ? new FlagHolder(false) : extendWithArgs(builder, (TArgs) args);
    }

    protected abstract FlagHolder extendWithArgs(Notification.Builder builder, TArgs args);

    public void prepare(TArgs args) {
    }
}

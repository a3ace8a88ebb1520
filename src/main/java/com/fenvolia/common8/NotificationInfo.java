/*
 * Collects the parts of a notification in a mutable builder and turns them into an Android
 * Notification in getNotification. That method creates the channel on API 26+, then sets text,
 * icons, the tap, button and delete intents, sound, vibration and lights, and lets each attached
 * NotificationArgs extender add its style. The id is the hash of the string id, or else a number
 * counted in the preferences and cached for the object's lifetime, so notify and cancel on one
 * object reach the same notification. startForegroundServiceIfNeeded wraps all this for services
 * that must run in the foreground.
 */
package com.fenvolia.common8;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.IconIds;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;
import com.fenvolia.common.genericactions.ActivityGenericActions;
import com.fenvolia.common.genericactions.ServiceGenericActions;

import java.util.ArrayList;
import java.util.List;

import actions.AppAction;
import callbacks.Callback;

/**
 * Fluent builder of an Android notification: set its parts, then post it with notifyAutomaticType,
 * or build it with getNotification (e.g. for startForeground). The notification id comes from the
 * string id. On API 26+ the notification's channel is created when the notification is built.
 */
public class NotificationInfo {

    /** Whether a tap action starts an activity or a service. */
    public enum NotificationInfoActionType {
        Activity,
        Service
    }

    /**
     * Channel id, and channel name, used when neither a channel id nor a channel name is set.
     */
    private static final String DEFAULT_CHANNEL = "Default Notifications";
    private static final String PREF_AUTO_ID = "notificationinfoautoid";

    private final Context context;
    /**
     * Extra style arguments; getNotification asks each one for an extender, in list order, after
     * the basic fields are on the builder.
     */
    private final NotificationArgsList args = new NotificationArgsList();
    private String id;
    /**
     * Drawn from getAutoId the first time it is needed when no string id is set, then reused, so
     * one object keeps pointing at the same notification.
     */
    private Integer autoId;
    private String title;
    private String text;
    private boolean useHtml;
    private String iconUrl;
    private Integer statusBarIcon;
    private Bitmap largeIconBitmap;
    private Intent action;
    private NotificationInfoActionType actionIntentType = NotificationInfoActionType.Activity;
    private Intent actionDelete;
    private Intent action1;
    private NotificationInfoActionType action1IntentType = NotificationInfoActionType.Activity;
    private String action1Label;
    private int action1Icon;
    private String channelId;
    private String channelName;
    private String channelDescription;
    private boolean dismissOnTouch;
    /**
     * Null until setImportance is called; while null, the channel importance is derived from
     * priority.
     */
    private Integer importance;
    private int priority = Notification.PRIORITY_DEFAULT;
    private boolean defaultSound;
    /**
     * Passed to Notification.Builder.setVibrate and, on API 26+, to the channel; null leaves
     * vibration untouched.
     */
    private long[] vibrationPattern;
    private Integer ledColor;
    private int ledOn;
    private int ledOff;

    public NotificationInfo(Context context) {
        this.context = context;
    }

    /**
     * Equal strings give the same hashCode and so the same notification id, so a later notify
     * replaces the earlier notification, and cancelNotification with the same string removes it.
     */
    public NotificationInfo setId(String id) {
        this.id = id;
        return this;
    }

    public NotificationInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationInfo setText(String text) {
        this.text = text;
        return this;
    }

    public NotificationInfo setStatusBarIcon(int statusBarIcon) {
        this.statusBarIcon = statusBarIcon;
        return this;
    }

    public NotificationInfo setLargeIconBitmap(Bitmap largeIconBitmap) {
        this.largeIconBitmap = largeIconBitmap;
        return this;
    }

    /** The intent run when the notification is touched; setActionIntentType says how. */
    public NotificationInfo setAction(Intent action) {
        this.action = action;
        return this;
    }

    /** Touching the notification runs the action in ServiceGenericActions. */
    public NotificationInfo setAction(AppAction action) {
        // Marked as Service so that getPendingIntent builds a service PendingIntent for
        // ServiceGenericActions instead of an activity one.
        return setAction(ServiceGenericActions.getStartIntent(action)).setActionIntentType(NotificationInfoActionType.Service);
    }

    /** Touching the notification runs the action through ActivityGenericActions. */
    public NotificationInfo setActionActivity(AppAction action) {
        return setAction(ActivityGenericActions.getStartIntent(action)).setActionIntentType(NotificationInfoActionType.Activity);
    }

    public NotificationInfo setActionIntentType(NotificationInfoActionType actionIntentType) {
        this.actionIntentType = actionIntentType;
        return this;
    }

    /** The action run in ServiceGenericActions when the notification is dismissed. */
    public NotificationInfo setActionDelete(AppAction action) {
        this.actionDelete = ServiceGenericActions.getStartIntent(action);
        return this;
    }

    public NotificationInfo setAction1(Intent action1) {
        this.action1 = action1;
        return this;
    }

    public NotificationInfo setAction1IntentType(NotificationInfoActionType action1IntentType) {
        this.action1IntentType = action1IntentType;
        return this;
    }

    public NotificationInfo setAction1Label(String action1Label) {
        this.action1Label = action1Label;
        return this;
    }

    public NotificationInfo setAction1Icon(int action1Icon) {
        this.action1Icon = action1Icon;
        return this;
    }

    public NotificationInfo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public NotificationInfo setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public NotificationInfo setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
        return this;
    }

    public NotificationInfo setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    /** The channel importance (NotificationManager.IMPORTANCE_*); by default it follows the priority. */
    public NotificationInfo setImportance(int importance) {
        this.importance = importance;
        return this;
    }

    /** Notification.PRIORITY_* (-2 to 2). */
    public NotificationInfo setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationInfo setDefaultSound() {
        this.defaultSound = true;
        return this;
    }

    /** Comma separated durations in milliseconds, e.g. "0,1000,0,2000". */
    public NotificationInfo setVibrationPattern(String vibrationPattern) {
        // Each part is trimmed and then parsed, so " 0, 500 " gives {0, 500}. An empty part or a
        // non-number makes Long.parseLong throw NumberFormatException, and the field is only
        // assigned after the loop, so the previous pattern stays in place.
        String[] parts = vibrationPattern.split(",");
        long[] pattern = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pattern[i] = Long.parseLong(parts[i].trim());
        }
        this.vibrationPattern = pattern;
        return this;
    }

    public NotificationInfo setLedColor(String ledColor) {
        // Parsed with Util.parseColor, with Color.WHITE as its second argument. Any value set here
        // turns lights on in both getNotification and createChannel.
        this.ledColor = Util.parseColor(ledColor, Color.WHITE);
        return this;
    }

    public NotificationInfo setLedOn(int ledOn) {
        this.ledOn = ledOn;
        return this;
    }

    public NotificationInfo setLedOff(int ledOff) {
        this.ledOff = ledOff;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isUseHtml() {
        return useHtml;
    }

    public ArgsNotificationInfoMessaging getArgsMessaging() {
        // Returns the first messaging args in list order; any later ones are not looked at here.
        for (NotificationArgs arg : args) {
            if (arg instanceof ArgsNotificationInfoMessaging) {
                return (ArgsNotificationInfoMessaging) arg;
            }
        }
        return null;
    }

    /** Media style is used for media args unless the messaging style is used. */
    public boolean willUseMediaStyle() {
        // Messaging args win, so media args alone do not choose the media style.
        if (getArgsMessaging() != null) {
            return false;
        }
        for (NotificationArgs arg : args) {
            if (arg instanceof ArgsNotificationInfoMedia) {
                return true;
            }
        }
        return false;
    }

    /** Indexes of the notification's actions shown in the compact media notification. */
    public int[] getActionsToShowInMediaNotification() {
        // action1 is added to the builder before any extender runs, so when it exists it is action
        // 0; otherwise no action is listed for the compact view.
        return action1 != null ? new int[]{0} : new int[0];
    }

    /** Builds the notification and posts it. */
    public void notifyAutomaticType() {
        // With no string id, the auto id is allocated on the first call and then shared by the
        // pending intents built inside getNotification.
        getNotificationManager(context).notify(getNotificationId(), getNotification());
    }

    public void cancel() {
        // With no string id, this reuses the auto id cached by an earlier notify on this object;
        // on a fresh object it draws a new one.
        getNotificationManager(context).cancel(getNotificationId());
    }

    /** Builds the notification without posting it. */
    @SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
    public Notification getNotification() {
        // On API 26+ the channel is registered on every build. Android keeps most settings of an
        // existing channel id, so later changes to importance, vibration or lights may not take
        // effect.
        Notification.Builder builder = SdkVersion.isAtLeast(26) ? new Notification.Builder(context, createChannel()) : new Notification.Builder(context);
        builder.setSmallIcon(statusBarIcon != null ? statusBarIcon : IconIds.notificationIcon)
                .setContentTitle(html(useHtml, title))
                .setContentText(html(useHtml, text))
                .setAutoCancel(dismissOnTouch)
                .setPriority(priority);
        if (largeIconBitmap != null) {
            builder.setLargeIcon(largeIconBitmap);
        }
        // One id feeds three request codes: the content intent gets the id, the button id + 1 and
        // the delete intent id + 2. For example, id "x" hashes to 120, giving 120, 121 and 122, so
        // the three PendingIntents stay distinct and FLAG_UPDATE_CURRENT does not merge them.
        int notificationId = getNotificationId();
        if (action != null) {
            builder.setContentIntent(getPendingIntent(action, actionIntentType, notificationId));
        }
        if (action1 != null) {
            builder.addAction(new Notification.Action.Builder(action1Icon, action1Label, getPendingIntent(action1, action1IntentType, notificationId + 1)).build());
        }
        if (defaultSound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (vibrationPattern != null) {
            builder.setVibrate(vibrationPattern);
        }
        if (ledColor != null) {
            builder.setLights(ledColor, ledOn, ledOff);
        }
        for (NotificationArgs arg : args) {
            // Raw types are used because each extender is typed to its own args class; prepare
            // runs before extend for each args object.
            NotificationExtender extender = arg.getExtender(this);
            extender.prepare(arg);
            extender.extend(builder, arg);
        }
        // after the extenders, which may set the delete action
        if (actionDelete != null) {
            // The delete intent is always started as a service, whatever intent types the other
            // actions use.
            builder.setDeleteIntent(getPendingIntent(actionDelete, NotificationInfoActionType.Service, notificationId + 2));
        }
        return builder.build();
    }

    private int getNotificationId() {
        if (id != null) {
            // Distinct strings can share a hashCode, and the result can be negative; both are
            // passed on as notification ids unchanged.
            return id.hashCode();
        }
        if (autoId == null) {
            autoId = getAutoId(context);
        }
        return autoId;
    }

    /**
     * Example: PRIORITY_MIN -2 gives 1, PRIORITY_DEFAULT 0 gives 3 and PRIORITY_MAX 2 gives 5; a
     * priority outside -2..2 yields a value outside the importance range.
     */
    private int getImportance() {
        // Notification.PRIORITY_MIN..PRIORITY_MAX map to NotificationManager.IMPORTANCE_MIN..IMPORTANCE_MAX
        return importance != null ? importance : priority + 3;
    }

    @TargetApi(26)
    private String createChannel() {
        // The id falls back from channelId to channelName to DEFAULT_CHANNEL, and the visible name
        // falls back from channelName to that id. For the background service notification this
        // gives id background_service, named Background Service.
        String id = channelId != null ? channelId : channelName != null ? channelName : DEFAULT_CHANNEL;
        NotificationChannel channel = new NotificationChannel(id, channelName != null ? channelName : id, getImportance());
        channel.setDescription(channelDescription);
        if (vibrationPattern != null) {
            channel.enableVibration(true);
            channel.setVibrationPattern(vibrationPattern);
        }
        if (ledColor != null) {
            channel.enableLights(true);
            channel.setLightColor(ledColor);
        }
        getNotificationManager(context).createNotificationChannel(channel);
        return id;
    }

    @TargetApi(26)
    private PendingIntent getPendingIntent(Intent intent, NotificationInfoActionType type, int requestCode) {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
        // rebuilt notification carries the newest intent data; FLAG_IMMUTABLE stops receivers from
        // filling in the intent.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        if (type == NotificationInfoActionType.Service) {
            // On API 26+ getForegroundService is used, so the started service must call
            // startForeground soon after it starts, which IntentServiceTasker does through
            // startForegroundServiceIfNeeded.
            return SdkVersion.isAtLeast(26)
                    ? PendingIntent.getForegroundService(context, requestCode, intent, flags)
                    : PendingIntent.getService(context, requestCode, intent, flags);
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void cancelNotification(Context context, String id) {
        // Matches the ids set through setId, since both use String.hashCode; a null id throws
        // NullPointerException.
        getNotificationManager(context).cancel(id.hashCode());
    }

    /** A new notification id each call, counted in the preferences so it stays unique across restarts. */
    public static synchronized int getAutoId(Context context) {
        // Synchronized so that two callers in the process cannot read the same stored value; with
        // nothing stored yet, the first id is 1.
        int autoId = PreferenceStorage.getInt(context, PREF_AUTO_ID, 0) + 1;
        PreferenceStorage.setInt(context, PREF_AUTO_ID, autoId);
        return autoId;
    }

    @TargetApi(26)
    public static List<NotificationChannel> getNotificationChannels() {
        // Channels do not exist before API 26, so an empty list is returned instead of calling the
        // API.
        if (SdkVersion.isBefore(26)) {
            return new ArrayList<>();
        }
        return getNotificationManager(CommonApplication.getInstance()).getNotificationChannels();
    }

    @SuppressWarnings("deprecation")
    public static CharSequence html(boolean useHtml, String text) {
        if (!useHtml || text == null) {
            return text;
        }
        // FROM_HTML_MODE_LEGACY on API 24+ gives the same rendering as the one-argument fromHtml
        // used on older versions.
        return SdkVersion.isAtLeast(24) ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);
    }

    /** A notification for services running in the background, on its own low priority channel. */
    public static NotificationInfo getBackgroundServiceNotification(Context context) {
        return new NotificationInfo(context)
                .setChannelId("background_service")
                .setChannelName("Background Service")
                .setChannelDescription("Shown while the app runs a service in the background")
                .setPriority(Notification.PRIORITY_MIN);
    }

    /** Puts the service in the foreground when the app targets API 26+ on an API 26+ device. */
    public static void startForegroundServiceIfNeeded(Service service, String title, Callback<NotificationInfo> configure) {
        startForegroundServiceIfNeeded(service, title, SdkVersion.isTargetAtLeast(26), configure);
    }

    /**
     * When needed, puts the service in the foreground with a background service notification
     * titled with title; configure may change it (e.g. its channel) first.
     */
    public static void startForegroundServiceIfNeeded(Service service, String title, boolean needed, Callback<NotificationInfo> configure) {
        if (!needed) {
            return;
        }
        // The title doubles as the string id, so services with the same title share one
        // notification; a null title leaves the id null, and an auto id is used instead.
        NotificationInfo info = getBackgroundServiceNotification(service).setId(title).setTitle(title);
        if (configure != null) {
            configure.run(info);
        }
        // With a string id this is the title's hash, so cancelNotification with the same title
        // would also reach this foreground notification.
        service.startForeground(info.getNotificationId(), info.getNotification());
    }
}

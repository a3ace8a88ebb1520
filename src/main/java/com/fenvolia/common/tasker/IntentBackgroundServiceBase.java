/*
 * Tasker action intent that starts or stops a long-running background service and carries its
 * notification, LED and wake-lock settings as Tasker values under PreferenceKeys. Getters and
 * setters read and write those values, with false as the default for the boolean ones.
 * startService and stopService point this same intent at getLongRunningServiceClass and send it
 * with startService. After the running service registers itself through setBackgroundServiceBase,
 * requestStop and updateForegroundNotification forward to it. Subclasses supply the service name,
 * the defaults, the notifier action and the behaviour when the service is already running.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common8.SdkVersion;

import callbacks.Callback;

public abstract class IntentBackgroundServiceBase extends IntentTaskerActionPlugin {
    /**
     * Set only through setBackgroundServiceBase and null until then.
     */
    private BackgroundServiceBase backgroundService;

    @Override
    protected void addKeysToList() {
        // Extends the superclass key list rather than replacing it.
        super.addKeysToList();
        addBooleanKey(PreferenceKeys.keyStarting);
        addBooleanKey(PreferenceKeys.keyPersistentNotification);
        addStringKey(PreferenceKeys.keyNotificationTitle);
        addStringKey(PreferenceKeys.keyNotificationText);
        addStringKey(PreferenceKeys.keyNotificationIcon);
        addStringKey(PreferenceKeys.keyLedColor);
        addStringKey(PreferenceKeys.keyLedOn);
        addStringKey(PreferenceKeys.keyLedOff);
        addBooleanKey(PreferenceKeys.keyUseWakelock);
    }


    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        // Produces a new line with Starting or Stopping followed by the service name, then each
        // non-null setting, then the superclass blurb.
        sb.append("\n");
        sb.append(isStarting()? "Starting" : "Stopping");
        sb.append(" ");
        sb.append(getServiceName());
        appendIfNotNull(sb, "Persistent Notification", getPersistentNotification());
        appendIfNotNull(sb, "Notification Title", getNotificationTitle());
        appendIfNotNull(sb, "Notification Text", getNotificationText());
        appendIfNotNull(sb, "LED Color ", getLedColor());
        appendIfNotNull(sb, "Led On", getLedOn());
        appendIfNotNull(sb, "Led Off", getLedOff());
        appendIfNotNull(sb, "Keep Awake", getUseWakelock());
        super.appendToStringBlurb(sb);
    }

    public IntentBackgroundServiceBase(Context context) {
        super(context);
    }

    public IntentBackgroundServiceBase(Context context, Intent i) {
        super(context, i);
    }

    public void fireWhenAlreadyRunningBase(Callback<ActionFireResult> onComplete) {
        // Alpha builds without a licence stop here: the user is notified and onComplete receives a
        // failed result carrying "asub" and a message, so fireWhenAlreadyRunning is never reached.
        if(isAlpha() && !isLicensedAlpha()) {
            notifyAlphaNotSubscribed();
            onComplete.run( new ActionFireResult(false,"asub","Alpha - not subscribed"));
            return;
        }
        fireWhenAlreadyRunning(onComplete);
    }

    protected void doAlwaysOnIntentReceived() {

    }

    public abstract Callback<Callback<ActionFireResult>> getDestroyAction();

    public abstract String getServiceName();

    /**
     * Below API 26 the stored value is used, and a missing one reads as false.
     */
    public Boolean getPersistentNotification() {
        // always persistent on API 26 and above
        if (SdkVersion.isAtLeast(26)) return true;
        return getTaskerValue(PreferenceKeys.keyPersistentNotification, false);
    }

    public String getNotificationTitle() {
        return getTaskerValue(PreferenceKeys.keyNotificationTitle);
    }

    public String getNotificationText() {
        return getTaskerValue(PreferenceKeys.keyNotificationText);
    }

    public String getNotificationIcon() {
        return getTaskerValue(PreferenceKeys.keyNotificationIcon);
    }

    public String getLedColor() {
        return getTaskerValue(PreferenceKeys.keyLedColor);
    }

    /**
     * Converts the stored text with Util.parseColor, passing Color.WHITE as the default.
     */
    public int getLedColorInt() {
        String value = getLedColor();
        return com.fenvolia.common.Util.parseColor(value, Color.WHITE);
    }

    public String getLedOff() {
        return getTaskerValue(PreferenceKeys.keyLedOff);
    }

    /**
     * Both LED timings are stored as text and converted to int on each call.
     */
    public int getLedOffInt() {
        return com.fenvolia.common.Util.toInt(getLedOff());
    }

    public String getLedOn() {
        return getTaskerValue(PreferenceKeys.keyLedOn);
    }

    public int getLedOnInt() {
        return com.fenvolia.common.Util.toInt(getLedOn());
    }

    public Boolean getUseWakelock() {
        return getTaskerValue(PreferenceKeys.keyUseWakelock, false);
    }

    public void setPersistentNotification(Boolean persistentNotification) {
        setTaskerValue(PreferenceKeys.keyPersistentNotification, persistentNotification);
    }

    public void setNotificationTitle(String notificationTitle) {
        setTaskerValue(PreferenceKeys.keyNotificationTitle, notificationTitle);
    }

    public void setNotificationText(String notificationText) {
        setTaskerValue(PreferenceKeys.keyNotificationText, notificationText);
    }

    public void setNotificationIcon(String notificationIcon) {
        setTaskerValue(PreferenceKeys.keyNotificationIcon, notificationIcon);
    }

    public void setLedColor(String ledColor) {
        setTaskerValue(PreferenceKeys.keyLedColor, ledColor);
    }

    public void setLedOff(String ledOff) {
        setTaskerValue(PreferenceKeys.keyLedOff, ledOff);
    }

    public void setLedOn(String ledOn) {
        setTaskerValue(PreferenceKeys.keyLedOn, ledOn);
    }

    public void setUseWakelock(Boolean useWakeLock) {
        setTaskerValue(PreferenceKeys.keyUseWakelock, useWakeLock);
    }

    protected abstract String getNotifierAction();

    protected abstract int getDefaultNotificationIcon();

    protected int getDefaultStatusBarNotificationIcon() {
        return getDefaultNotificationIcon();
    }

    protected abstract String getDefaultNotificationTitle();

    protected abstract String getDefaultNotificationText();

    public abstract void fireWhenAlreadyRunning(Callback<ActionFireResult> onComplete);

    /**
     * Unboxes the stored Boolean; a missing value means stopping.
     */
    public boolean isStarting() {
        return getTaskerValue(PreferenceKeys.keyStarting, false);
    }

    public void setStarting(Boolean starting) {
        setTaskerValue(PreferenceKeys.keyStarting, starting);
    }

    /**
     * Reuses this intent as the service intent: its class becomes the long-running service, and
     * starting and persistent notification are forced to true before it is sent.
     */
    public void startService() {
        setClass(context, getLongRunningServiceClass());
        setStarting(true);
        setPersistentNotification(true);
        context.startService(this);
    }

    /**
     * Sends the same intent with starting set to false and the STOP action, leaving the other
     * settings as they are.
     */
    public void stopService() {
        setClass(context, getLongRunningServiceClass());
        setStarting(false);
        setAction("com.fenvolia.common.tasker.STOP");
        context.startService(this);
    }

    protected abstract void insertLogBackgroundService(String message);

    /**
     * Does nothing while no service has been registered.
     */
    protected void requestStop() {
        if (backgroundService != null) backgroundService.stopSelf();
    }

    public void setBackgroundServiceBase(BackgroundServiceBase backgroundServiceBase) {
        this.backgroundService = backgroundServiceBase;
    }

    /**
     * There is no null check here, so setBackgroundServiceBase must have been called first.
     */
    protected void updateForegroundNotification(String text, String bigText) {
        this.backgroundService.updateForegroundNotification(text, bigText);
    }
}

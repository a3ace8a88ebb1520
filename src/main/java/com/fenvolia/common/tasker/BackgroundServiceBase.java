/*
 * Runs a started-only Android service driven by Tasker plugin intents: each start command is
 * parsed into a plugin object that decides whether the service should keep running. The first
 * accepted command creates a partial wake lock, posts a minimum-priority foreground notification,
 * stores a per-class running flag in preferences, broadcasts the change locally and fires the
 * plugin. Later commands reuse the running service and hand the new intent to the plugin's
 * already-running handler. onDestroy runs any destroy action the plugin supplied, releases the
 * lock and clears the running flag.
 */
package com.fenvolia.common.tasker;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.PowerManager;

import com.fenvolia.common.FilePathUtil;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;
import com.fenvolia.common8.NotificationInfo;

import callbacks.Callback;

import android.support.v4.content.LocalBroadcastManager;

/**
 * This is for background services that are fired from Tasker Intents.
 *
 */
public abstract class BackgroundServiceBase extends ServiceLongRunningTaskerAction {
	/**
	 * Same object as taskerIntent, held under the background-service type; both are set together
	 * in setTaskerIntents.
	 */
	IntentBackgroundServiceBase taskerIntentBackground=null;
	private NotificationInfo notificationInfo;
	private IntentTaskerActionPlugin taskerIntent;
	private boolean hasForegroundNotification = false;
	/**
	 * Kept from the last plugin that supplied one, and run in onDestroy with the result callback
	 * of the current plugin.
	 */
	private Callback<Callback<ActionFireResult>> taskerIntentDestroyAction = null;
	/**
	 * Besides keeping the CPU awake, a non-null value marks that the service has already handled
	 * its first start command.
	 */
	PowerManager.WakeLock wl;
	public void createNotificationIfNeeded(int flags) {
		notificationInfo = NotificationInfo.getBackgroundServiceNotification(Util.getContext());

		String title=null,text=null;
		Bitmap icon;
		boolean hasNotificationProperties = false;
		if (taskerIntent!=null) {
			boolean hasNotification = taskerIntentBackground.getPersistentNotification();
			if (hasNotification) {
				title = taskerIntentBackground.getNotificationTitle();
				text = taskerIntentBackground.getNotificationText();
				String iconString = taskerIntentBackground.getNotificationIcon();
				// The icon falls back to the plugin's default resource when the configured path is
				// null or empty; otherwise the path is decoded as a bitmap file.
				if (iconString==null||iconString.equals("")) {
					icon = FilePathUtil.getBitmapResource(this, taskerIntentBackground.getDefaultNotificationIcon());
					notificationInfo.setLargeIconBitmap(icon);
				}
				else icon = FilePathUtil.decodeBitmapFile(iconString);
				notificationInfo.setLargeIconBitmap(icon);
				// LED settings are applied only when a colour is configured.
				if (taskerIntentBackground.getLedColor()!=null)
					notificationInfo.setLedColor(taskerIntentBackground.getLedColor()).setLedOn(taskerIntentBackground.getLedOnInt()).setLedOff(taskerIntentBackground.getLedOffInt());
				hasNotificationProperties=true;
			}
		}
		// Without a plugin intent the notification is always shown; with one only if it asks for a persistent notification
		if (taskerIntent == null || hasNotificationProperties) {
			Intent mainIntent = new Intent(context, getClass());
			mainIntent.setAction(STOP);
			notificationInfo.setAction(mainIntent).setActionIntentType(NotificationInfo.NotificationInfoActionType.Service);
			// A title or text left null, because no persistent notification was requested or the
			// plugin gave none, falls back to the plugin defaults.
			if (title==null) title = taskerIntentBackground.getDefaultNotificationTitle();
			if (text==null) text = taskerIntentBackground.getDefaultNotificationText();
			notificationInfo.setStatusBarIcon(taskerIntentBackground.getDefaultStatusBarNotificationIcon()).setTitle(title).setText(text);
			notificationInfo.setPriority(Notification.PRIORITY_MIN);
			Notification notification = notificationInfo.getNotification();
			// The id from getForegroundId stays the same for a plugin, so
			// updateForegroundNotification replaces this notification instead of adding another;
			// the flag below enables those updates.
			startForeground(getForegroundId(), notification);
			hasForegroundNotification = true;
		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; clients cannot bind to it.
		return null;
	}

	/**
	 * Action of the notification's tap intent; onStartCommand stops the service when it receives
	 * it.
	 */
	public static final String STOP = "com.fenvolia.common.tasker.STOP";

	/**
	 * Reports the stored running flag for the given service class as the string "true" or "false".
	 */
	public static String getServiceStatusPref(Context activity, Class<?> serviceClass) {
		return PreferenceStorage.getBoolean2(activity, getServiceStatusPref(serviceClass))?"true":"false";
	}

	private static String getServiceStatusPref(Class<?> serviceClass) {
		// One preference key per service class: "servicestatus" followed by the class's fully
		// qualified name.
		return "servicestatus" + serviceClass.getName();
	}

	private static void setServiceStatusPref(Context context, Class<?> serviceClass, boolean status) {
		PreferenceStorage.setBoolean(context, getServiceStatusPref(serviceClass), status);
	}

	private int getForegroundId() {
		// Derives a stable notification id from the plugin's default title, so the same service
		// keeps reusing one foreground notification.
		return (taskerIntentBackground.getDefaultNotificationTitle() + "Foreground").hashCode();
	}


	private void notifyBackgroundServiceChanged(boolean status) {
		if (taskerIntentBackground != null) {
			// A local broadcast, so only receivers in this process registered for the plugin's
			// notifier action see the change; the preference write below runs even without a
			// plugin.
			Intent i = new Intent(taskerIntentBackground.getNotifierAction());
			LocalBroadcastManager.getInstance(context).sendBroadcast(i);
		}
		setServiceStatusPref(context, getClass(), status);
	}

	@Override
	protected boolean shouldStopOnSignalFinish() {
		return false;
	}

	/**
	 * Subclasses can override this to force the wake lock on or off; by default the plugin's
	 * setting decides.
	 */
	protected boolean useWakeLock(IntentBackgroundServiceBase taskerActionBackground) {
		return taskerActionBackground.getUseWakelock();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The destroy action runs after the base class teardown and before the foreground
		// notification is removed.
		if (taskerIntentDestroyAction!=null) taskerIntentDestroyAction.run(getResultCallback(taskerIntent));
		stopForeground(true);
		if (wl != null) {
			if (wl.isHeld()) {
				wl.release();
				// Logs only when a lock that was actually held gets released.
				taskerIntentBackground.insertLogBackgroundService("Wakelock Released");
			}
			// Clearing the lock resets the first-start marker checked in onStartCommand.
			wl = null;
		}
		notifyBackgroundServiceChanged(false);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// context is set first because the notification, broadcast and preference code below read
		// it.
		context = this;
		startForegroundIfNeeded();
		// A null intent comes from the system restarting the sticky service, so nothing is fired.
		if (intent == null) return START_STICKY;
		if (intent.getAction()!=null&&intent.getAction().equals(STOP)) {
			stopSelf();
			return START_STICKY;
		}
		setTaskerIntents(intent);
		// Runs on every parsed intent, before the plugin decides whether the service should start.
		taskerIntentBackground.doAlwaysOnIntentReceived();
		// When the plugin is not starting, this command asks the service to end, so it stops
		// without firing.
		if (!taskerIntentBackground.isStarting()) {
			stopSelf();
			return START_STICKY;
		}

		// First command since creation: wl is still null. The lock object is created even when
		// useWakeLock is false, so every later command takes the else branch.
		if (wl == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			if (wl == null || !wl.isHeld()) {
				wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, taskerIntentBackground.getDefaultNotificationTitle() + "Wakelock");
				if (useWakeLock(taskerIntentBackground))
					wl.acquire();
			}
			createNotificationIfNeeded(flags);
			taskerIntentBackground.insertLogBackgroundService("Service started");
			notifyBackgroundServiceChanged(true);
			fireTaskerIntent(taskerIntent);
		}
		else {
			// Already running: the notification is refreshed from the new plugin settings and the
			// plugin's already-running handler gets a result callback for this command's Tasker
			// action.
			if (taskerIntentBackground!=null) {
				createNotificationIfNeeded(flags);
				taskerIntentBackground.fireWhenAlreadyRunningBase(getResultCallback(taskerIntent));
			}
		}
		return START_STICKY;
	}

	public void setTaskerIntents(Intent intent) {
		// A new intent for the same plugin type updates the existing object instead of replacing
		// it, copying in the new extras and the new completion intent so the result goes to the
		// Tasker action that sent this command.
		if (taskerIntent != null && IntentTaskerPlugin.isOfType(context, intent, taskerIntent.getClass())) {
			taskerIntent.setExtraBundle(intent);
			taskerIntent.originalIntent.putExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT", TaskerPlugin.Setting.getExtraCompletionIntent(intent));
		} else taskerIntent = getIntentFactoryNotNull().get(intent);

		// The factory must produce an IntentBackgroundServiceBase; any other type fails this cast.
		taskerIntentBackground = (IntentBackgroundServiceBase) taskerIntent;
		taskerIntentBackground.setBackgroundServiceBase(this);
		// A plugin without a destroy action leaves the earlier one in place.
		if (taskerIntentBackground.getDestroyAction()!=null) {
			taskerIntentDestroyAction = taskerIntentBackground.getDestroyAction();
		}
	}

	public void updateForegroundNotification(String title, String message) {
		// Does nothing until createNotificationIfNeeded has posted a notification; a null argument
		// keeps the current title or text.
		if (!hasForegroundNotification) {
			return;
		}
		if (title != null) notificationInfo.setTitle(title);
		if (message != null) notificationInfo.setText(message);
		Notification notification = notificationInfo.getNotification();
		startForeground(getForegroundId(), notification);
	}
}

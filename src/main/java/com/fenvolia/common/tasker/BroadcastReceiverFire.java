/*
 * Receives Tasker's fire broadcast, builds a plugin object from it and runs the action as a
 * long-running service, a long-running activity or a direct call. For ordered broadcasts the
 * result code and variables go back through the async result calls. Unordered broadcasts run only
 * when the plugin does not require ordering, and on the direct path the result is dropped. Each
 * path is recorded through SessionTracker under its own label.
 */
package com.fenvolia.common.tasker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.common8.ServiceStarter;

import analytics.SessionTracker;

public abstract class BroadcastReceiverFire extends BroadcastReceiverTasker<IntentTaskerActionPlugin> {


	@Override
	public void onReceive(final Context context, final Intent intent) {
		super.onReceive(context, intent);
        // Logs the Tasker completion intent extra, which may be null.
        Log.v("TaskerPlugin","Receiving Start: " + intent.getStringExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT"));
		// Nothing is done when the factory builds no plugin for this intent.
		final IntentTaskerActionPlugin theTaskerIntent= getIntentFactoryNotNull().get(intent, false, false);
		if(theTaskerIntent==null) {
			return;
		}
		final Class<?> theServiceClass = theTaskerIntent.getLongRunningServiceClass();
		// The missing-permission notice is shown up front for any plugin that needs overlay
		// drawing, whichever path runs next.
		if (theTaskerIntent.needsOverlayPermission()) {
			UtilKt.notifyMissingAndroid10OverlayPermission(context);
		}
		if (isOrderedBroadcast()) {
			if (theTaskerIntent.isLongRunning()) {
				// Pending tells Tasker to wait for a completion intent; the receiver still
				// finishes right after starting the service or activity.
				setResultCodeAsync(TaskerPlugin.Setting.RESULT_CODE_PENDING);
				Class<?> activityClass = theTaskerIntent.getLongRunningActivityClass();
				if(theServiceClass!=null) {
					startLongRunningService(context, intent, theServiceClass);
					trackService(context, theTaskerIntent);

				}
				else {
					// The received intent itself is retargeted, so the activity gets all of
					// Tasker's extras.
					intent.setClass(context, activityClass);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Without overlay permission the activity is not started and the pending code
					// is replaced with failed.
					if(!Util.canDrawOverlays()) {
						setResultCodeAsync(TaskerPlugin.Setting.RESULT_CODE_FAILED);
						UtilKt.notifyMissingAndroid10OverlayPermission(context);
					} else {
						context.startActivity(intent);
						trackActivity(context, theTaskerIntent);
					}
				}

				finishAsync();
			} else {
				trackDirect(context, theTaskerIntent);
				ActionFireResult result = theTaskerIntent.fireBase();
				// A non-null result from the synchronous call is used at once; on null the
				// callback overload is fired and sets variables and the code when its result
				// arrives.
				if (result != null) {
					int theResultCode=result.getFinishResultCode();
					setVars(context, theTaskerIntent);
					setResultCodeAsync(theResultCode);
					finishAsync();
				} else {
					theTaskerIntent.fireBase((callbackResult)->{
						int theResultCode=callbackResult.getFinishResultCode();
						setVars(context, theTaskerIntent);
						setResultCodeAsync(theResultCode);
						finishAsync();
					});
				}
			}
		}
		else {
			// -1000 means no ordering is needed; any other value is the required timeout in
			// milliseconds, e.g. 30000 yields "more than 30 seconds" through integer division.
			int taskerTimeout = theTaskerIntent.isOrderedBroadcastRequired();
			if (taskerTimeout!=-1000) {
				new NotificationInfo(context).setTitle("Can't run "+context.getString(PreferenceKeys.appName)+" action").setText("Please set timeout to more than " + taskerTimeout / 1000 + " seconds in the Tasker configuration.").notifyAutomaticType();
			}
			else {
				if (theTaskerIntent.isLongRunning()) {
					setResultCodeAsync(TaskerPlugin.Setting.RESULT_CODE_PENDING);
					Class<?> activityClass = theTaskerIntent.getLongRunningActivityClass();
					if(theServiceClass!=null) {
						startLongRunningService(context, intent, theServiceClass);
						trackService(context, theTaskerIntent);

					}
					else {
						intent.setClass(context, activityClass);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if(!Util.canDrawOverlays()) {
							setResultCodeAsync(TaskerPlugin.Setting.RESULT_CODE_FAILED);
							UtilKt.notifyMissingAndroid10OverlayPermission(context);
						} else {
							context.startActivity(intent);
							trackActivity(context, theTaskerIntent);
						}
					}
					finishAsync();
				} else {
					trackDirect(context, theTaskerIntent);
					// An unordered broadcast carries no result back, so the direct action's result
					// is ignored.
					theTaskerIntent.fireBase((result)->{});
					finishAsync();
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.O)
	public void startLongRunningService(final Context context, final Intent intent, final Class<?> theServiceClass) {
		// Retargets the received intent so the service receives Tasker's extras, including the
		// completion intent.
		intent.setClass(context, theServiceClass);
		ServiceStarter.startServiceCompat(context, intent);
	}

	/**
	 * The tracking label records which execution path ran the action.
	 */
	public void trackActivity(Context context, IntentTaskerActionPlugin taskerIntent) {
		SessionTracker.track(context, this, taskerIntent, "activity");
	}

	public void trackDirect(Context context, IntentTaskerActionPlugin taskerIntent) {
		SessionTracker.track(context, this, taskerIntent, "direct");
	}

	public void trackService(Context context, IntentTaskerActionPlugin taskerIntent) {
		SessionTracker.track(context, this, taskerIntent, "service");
	}


}

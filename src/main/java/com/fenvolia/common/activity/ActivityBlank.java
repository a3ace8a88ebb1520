/*
 * Starts an empty activity and hands its live instance back to the calling thread. launchBlocking
 * wraps LaunchArgs in a LaunchRunner and LaunchTask, then reads the future. The runner hooks the
 * "gottenactivity" broadcast and starts the activity. onCreate stores itself in the static
 * instance field and sends that broadcast, which sets the runner's result from the field.
 * onDestroy clears the field, and onActivityResult passes results to resultCallback on a new
 * thread.
 */
package com.fenvolia.common.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.ResultLatchTask;
import com.fenvolia.common.TaskArgs;
import com.fenvolia.common.Util;
import com.fenvolia.log.ActivityLogTabs;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import callbacks.Callback;
import callbacks.Callback3;

public class ActivityBlank extends Activity {

	/**
	 * Read by onActivityResult on a worker thread; when it is null, results are dropped.
	 */
	public Callback3<Integer, Integer, Intent> resultCallback;

	public static class LaunchTask extends CallbackFuture<LaunchTask.LaunchArgs, Void, ActivityBlank, LaunchTask.LaunchRunner>{

		public static class LaunchRunner extends ResultLatchTask<LaunchArgs, Void, ActivityBlank> {
			@Override
			protected boolean doOnStart(LaunchArgs launchParameters) {
				// The hook is registered before startActivity so the broadcast from onCreate
				// cannot arrive before it exists; the result is read from the static field, which
				// onCreate assigns just before broadcasting.
				Util.doOnBroadcast(launchParameters.context, "gottenactivity", new Runnable() {
					@Override
					public void run() {
						setResult(ActivityBlank.instance);
					}
				});

				final Intent intent = new Intent(launchParameters.context, ActivityBlank.class);
				// The extra is set only for a non-null choice; otherwise onCreate reads the
				// default true, so launch, which passes null, turns the screen on and shows over
				// the lock screen.
				if (launchParameters.turnScreenOn != null)
					intent.putExtra("com.fenvolia.common.EXTRA_TURN_SCREEN_ON", launchParameters.turnScreenOn);
				if (launchParameters.flags != null) {
					intent.addFlags(launchParameters.flags);
				}
				// This is added after the caller's flags so it is always set; starting an activity
				// from a non-activity Context needs a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchParameters.context.startActivity(intent);
				return true;
			}

			public LaunchRunner(LaunchArgs launchParameters) {
				super(launchParameters);
			}
		}
		public static class LaunchArgs extends TaskArgs{
			public Context context;
			private Boolean turnScreenOn;
			private Integer flags;
			public LaunchArgs(Context context, Boolean turnScreenOn) {
				this.context=context;
				this.turnScreenOn = turnScreenOn;
			}
			public LaunchArgs(Context context, Boolean turnScreenOn, Integer flags) {
				this(context, turnScreenOn);
				this.flags = flags;
			}
		}

		public LaunchTask(LaunchRunner launchRunner){
			super(launchRunner);
		}
	}

	public static ActivityBlank launchWithFlags(Context context, Boolean turnScreenOn,Integer theme) {
		return launchBlocking(context, turnScreenOn,theme, null);
	}

	public static ActivityBlank launch(Context context,Integer theme) {
		return launchWithFlags(context, null, theme);
	}

	public static ActivityBlank launchBlocking(Context context, Boolean turnScreenOn,Integer theme, Integer flags) {
		final CallbackFuture<LaunchTask.LaunchArgs, Void, ActivityBlank, LaunchTask.LaunchRunner> launchTask = new LaunchTask(new LaunchTask.LaunchRunner(new LaunchTask.LaunchArgs(context, turnScreenOn, flags)));
		try {
			// Either caught exception ends in a null return; only ExecutionException is also
			// logged to ActivityLogTabs.
			ActivityBlank instance = launchTask.getWithExceptions();
			if (theme!=null&&instance!=null)
				instance.setTheme(theme);
			return instance;
		} catch (ExecutionException e) {
			e.printStackTrace();
			ActivityLogTabs.addInfoLog(context, e.toString());
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The callback runs on the new thread and may receive null if the launch failed.
	 */
	public static void launchInBackground(final Context context, final Integer theme, final Callback<Activity> callback) {
		new Thread() {
			public void run() {
				ActivityBlank activityBlank = launch(context, theme);
				callback.run(activityBlank);
			}
		}.start();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		new Thread() {
			public void run() {
				// The field is copied once so the null check and the call use the same reference.
				Callback3<Integer, Integer, Intent> resultCallback = ActivityBlank.this.resultCallback;
				if (resultCallback != null) {
					resultCallback.run(requestCode, resultCode, data);
				}
			}

		}.start();
	}

	@TargetApi(Build.VERSION_CODES.O)
	@Override
	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		instance = this;
		Util.sendBroadcast(this, "gottenactivity");
		// With Boolean.FALSE at launch, none of the window flags below are applied, EXTRA_FLAGS
		// included.
		final boolean turnScreenOn = getIntent().getBooleanExtra("com.fenvolia.common.EXTRA_TURN_SCREEN_ON", true);
		if (turnScreenOn){
			final Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			int extraFlags = getIntent().getIntExtra("com.fenvolia.common.EXTRA_FLAGS", 0);
			if (extraFlags != 0)
				window.addFlags(extraFlags);
		}
	}

	public static ActivityBlank instance;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		Util.sendBroadcast(this, "com.fenvolia.activity.ACTION_ACTIVITY_DESTROYED");
	}

	@Override
	protected void onStart() {
		super.onStart();
		setVisible(true);
	}


}

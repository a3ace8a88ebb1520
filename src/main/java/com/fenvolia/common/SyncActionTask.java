/*
 * Waits for a broadcast as a future. The constructor subscribes to the action in args, stores the
 * receiver in args, and passes the first Bundle received to the result task's setResult, which
 * releases its wait. The result task unregisters that receiver once when it ends.
 */
package com.fenvolia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import callbacks.Callback;

public class SyncActionTask extends CallbackFuture<SyncActionTask.SyncActionArgs, Void, Bundle, SyncActionTask.SyncActionResultTask> {
	public static class SyncActionResultTask extends ResultLatchTask<SyncActionArgs, Void, Bundle> {
		private boolean unregistered = false;
		public SyncActionResultTask(SyncActionArgs arg) {
			super(arg);
		}

		@Override
		protected boolean doOnStart(SyncActionArgs args) {
			return true;
		}

		@Override
		protected void doOnEnd(SyncActionArgs args) {
			super.doOnEnd(args);
			unregisterReceiver(args.context);
		}

		private void unregisterReceiver(Context context) {
			BroadcastReceiver receiver = getArgs().receiver;
			// The flag keeps a second doOnEnd from unregistering the same receiver again.
			if (receiver != null && !unregistered) {
				unregistered = true;
				Util.unregisterReceiver(context, receiver);
			}
		}
	}
	/**
	 * Static, so it serializes deliveries across all instances.
	 */
	private static final Object syncLock = new Object();
	private boolean resultDelivered = false;
	private BroadcastReceiver receiver;
	public SyncActionTask(SyncActionResultTask task) {
		super(task);
		SyncActionArgs args = task.getArgs();
		
		Util.subscribeToBroadcast(args.context, args.action, new Callback<BroadcastReceiver>() {
			@Override
			public void run(BroadcastReceiver receiver) {
				args.receiver = receiver;
			}
		}, new Callback<Bundle>() {

			@Override
			public void run(Bundle result) {
				synchronized (syncLock) {
					// Only the first broadcast sets the result; later ones are ignored.
					if(!resultDelivered) {
						resultDelivered = true;
						task.setResult(result);
					}
				}
			}
		});
		Log.v("SYNCACTIONS", "Sucbscribed: " + args.action);
	}
	
	public static class SyncActionArgs extends TaskArgs
	{
		public Context context;
		public String action;
		BroadcastReceiver receiver;
		public SyncActionArgs(Context context, String action)
		{
			this.context = context;
			this.action = action;
		}
	}

}

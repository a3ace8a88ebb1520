/*
 * Starts a background thread on creation. The thread reads a PendingIntent from the launching
 * intent's extras and, when DeviceFlags reports the device as not ready and waiting is wanted,
 * shows a progress notice for two seconds. It then sends the PendingIntent and finishes the
 * activity. A canceled PendingIntent is reported through Util.showMessage instead of being thrown.
 */
package com.fenvolia.common8.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

import com.fenvolia.common.DeviceFlags;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.Util;

import app.notification.ProgressHelper;

public class ActivityRunIntentWithUnlockedScreen extends Activity {
	private void runIntentToRun() {
		// A missing extra yields null, and the method then returns without sending anything.
		PendingIntent intentToRun = getIntent().getExtras().getParcelable("com.fenvolia.EXTRA_INTENT_TO_RUN");
		if (intentToRun == null) return;
		try {
			intentToRun.send();
		} catch (PendingIntent.CanceledException cancelledException) {
			Util.showMessage(this, "Error running action: " + cancelledException.toString());
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Util.prepareWindow(getWindow());
		final ActivityRunIntentWithUnlockedScreen activity = this;
		new Thread() {
			@Override
			public void run() {
				DeviceFlags deviceFlags = new DeviceFlags(activity);
				// Show a short notice and give the device time before running the intent
				if (!deviceFlags.isReady() && deviceFlags.shouldWait()) {
					ProgressHelper progressHelper = ProgressHelper.createSimpleProgress(activity, ActivityRunIntentWithUnlockedScreen.this.getString(PreferenceKeys.progressTitle), ActivityRunIntentWithUnlockedScreen.this.getString(PreferenceKeys.progressMessage));
					Util.sleep(2000L);
					progressHelper.dismissProgress();
				}
				ActivityRunIntentWithUnlockedScreen.this.runIntentToRun();
				// Finishing follows the send whether or not it succeeded, so the activity does not
				// stay open after its single action.
				ActivityRunIntentWithUnlockedScreen.this.finish();
			}
		}.start();
	}
}

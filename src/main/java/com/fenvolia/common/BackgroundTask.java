package com.fenvolia.common;

import android.os.AsyncTask;

public abstract class BackgroundTask extends AsyncTask<Void, Void, Void>
{
	protected BackgroundTask()
	{
		// started once the subclass's constructor has set its fields
		new MainThreadPoster().post(() -> execute());
	}

	protected abstract void doWork();

	@Override
	protected Void doInBackground(
			Void... params) {
		doWork();
		return null;
	}
}

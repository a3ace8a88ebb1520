package com.fenvolia.common;

import android.os.AsyncTask;

public abstract class BackgroundTask extends AsyncTask<Void, Void, Void>
{
	protected BackgroundTask()
	{
		this.execute();
	}

	protected abstract void doWork();

	@Override
	protected Void doInBackground(
			Void... params) {
		doWork();
		return null;
	}
}

/*
 * Background job that stores one log row and then announces it. The timestamp is taken when the
 * job is constructed, so queue delay does not shift it. onRun formats the timestamp, inserts the
 * row and posts NewLogEvent, which makes an open log screen reload.
 */
package com.fenvolia.log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import w2.Job;

public class InsertLogJob extends Job {
	private final String msg;
	private final String category;
	Date date;

	public InsertLogJob(String msg, String category) {
		// Priority 1, below the load job's 10.
		super(new Params(1));
		this.msg = msg;
		this.category = category;
		this.date = new Date();
	}

	@Override
	protected void onCancel(int cancelReason, Throwable throwable) {
		String toShow = "Couldn't insert log";
		if (throwable != null)
			toShow += ": " + throwable.toString();
		Util.showErrorToast(getApplicationContext(), toShow);
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		// The zero-padded, year-first format makes text order match time order, which the date
		// DESC sort in LogDatabase depends on.
		LogDatabase.getInstance(CommonApplication.getInstance()).insertLog(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date), msg, category);
		postEvent(new NewLogEvent());
	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		// Each failure is retried with exponential backoff starting at 500 ms; onCancel shows an
		// error toast when the job is dropped.
		return RetryConstraint.createExponentialBackoff(runCount, 500);
	}
}
